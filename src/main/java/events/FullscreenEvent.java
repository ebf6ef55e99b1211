/*
 * An immutable payload with one flag saying whether fullscreen is on; PlayerCore.setFullscreen
 * builds it.
 */
package events;

import models.Payload;

public class FullscreenEvent implements Payload {
  private final boolean fullscreen;

  public FullscreenEvent(boolean fullscreen) {
    this.fullscreen = fullscreen;
  }

  public boolean getFullscreen() {
    return fullscreen;
  }
}
