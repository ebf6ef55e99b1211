/*
 * Declares the one callback a track-list owner receives with the picked entry's index.
 */
package player.quality;

/**
 * Told which caption track was picked in the track lists.
 */
public interface QualityListener {
  void onCaptionTrackSelected(int index);
}
