// Stand-in for the Google Cast framework's CastSession (play-services-cast-framework needs Google Play
// services): a session with the stand-in cast device, made by the SessionManager, connected while the
// device's route is selected.
package com.google.android.gms.cast.framework;

public class CastSession {
  private final String sessionId;
  /**
   * Set by SessionManager, not by a receiver.
   */
  boolean connected;

  CastSession(String sessionId) {
    this.sessionId = sessionId;
  }

  public boolean isConnected() {
    return connected;
  }

  public String getSessionId() {
    return sessionId;
  }
}
