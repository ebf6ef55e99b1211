package core;

import config.AdConfig;

/**
 * The public player object; payloads carry it as their source.
 */
public class PlayerCore {
  AdConfig adConfig;
  /** Set when a play request came while the app was in the background. */
  public boolean backgroundPlayRequested;

  /** Told the player object that its events carry. */
  public interface Holder {
    void setTrackSelector(PlayerCore player);
  }

  public AdConfig getAdConfig() {
    return adConfig;
  }

  public void handleBackgroundPlay() {
    backgroundPlayRequested = true;
  }
}
