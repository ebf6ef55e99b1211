/*
 * Payload of the cues being shown and their player, in public final fields that hold the given
 * references.
 */
package models;

import core.PlayerCore;

import media.CueInfo;

import java.util.List;

public class CaptionTextData implements Payload {
  public final PlayerCore player;
  public final List<CueInfo> cues;

  public CaptionTextData(PlayerCore player, List<CueInfo> cues) {
    this.player = player;
    this.cues = cues;
  }
}
