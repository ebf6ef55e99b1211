/*
 * Single callback that receives a list of ExoPlayer text Cue objects.
 */
package player.listeners;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

public interface PlaybackEventSource {
  void onCues(List<Cue> cues);
}
