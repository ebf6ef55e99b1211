/*
 * Single callback that receives an ExoPlayer Timeline and an untyped manifest object.
 */
package player.listeners;

import com.google.android.exoplayer2.Timeline;

public interface TimelineListener {
  void onTimelineChanged(Timeline timeline, Object manifest);
}
