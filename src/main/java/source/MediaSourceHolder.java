/*
 * Holds one public, mutable track manager reference, null until assigned.
 */
package source;

import app.player2.TrackManager;

/**
 * Holds the track manager of the attached player.
 */
public class MediaSourceHolder {
  public TrackManager trackManager;
}
