/*
 * Timeline listener that copies liveness and duration from the first window; reset clears them and
 * the session reference.
 */
package stats;

import app.player2.PlayerSession;

import player.listeners.TimelineListener;

import com.google.android.exoplayer2.Timeline;

/**
 * Keeps, for statistics, whether the attached player's item is live and how long it is.
 */
public class EventHandler implements TimelineListener {
  public PlayerSession session;
  public boolean live;
  public long durationMs;

  public void reset() {
    session = null;
    live = false;
    durationMs = 0;
  }

  @Override
  public void onTimelineChanged(Timeline timeline, Object manifest) {
    // An empty timeline keeps the previous values; only window 0 is read, so any later windows are
    // ignored.
    if (!timeline.isEmpty()) {
      Timeline.Window window = timeline.getWindow(0, new Timeline.Window());
      live = window.isLive();
      durationMs = window.getDurationMs();
    }
  }
}
