/*
 * Payload of an ad impression: verifications list, skip offset and ad position. The skip offset is
 * boxed, so it can be null, and readers that unbox it must check first; the list is returned as
 * stored.
 */
package models;

import advertising.AdVerification;

import java.util.List;

public class AdImpressionData implements Payload {
  private final List<AdVerification> verifications;
  private final Integer skipOffset;
  private final int adPosition;

  public AdImpressionData(List<AdVerification> verifications, Integer skipOffset, int adPosition) {
    this.verifications = verifications;
    this.skipOffset = skipOffset;
    this.adPosition = adPosition;
  }

  public List<AdVerification> getVerifications() {
    return verifications;
  }

  public Integer getSkipOffset() {
    return skipOffset;
  }

  public int getAdPosition() {
    return adPosition;
  }
}
