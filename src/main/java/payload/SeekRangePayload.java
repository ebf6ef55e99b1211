/*
 * Immutable payload that pairs a PlayerCore with a SeekRange. Both fields are public and final, so
 * readers use them directly and no getters exist.
 */
package payload;

import core.PlayerCore;

import models.Payload;

import range.SeekRange;

public class SeekRangePayload implements Payload {
  public final PlayerCore player;
  public final SeekRange range;

  public SeekRangePayload(PlayerCore player, SeekRange range) {
    this.player = player;
    this.range = range;
  }
}
