// Stand-in for the IAB Open Measurement SDK's ImpressionType (the SDK is not served): what counts as the
// impression.
package adsession;

/**
 * Only VIEWABLE here; the SDK's ImpressionType has more kinds.
 */
public enum ImpressionKind {
  VIEWABLE;

  @Override
  public String toString() {
    return "viewable";
  }
}
