/*
 * Immutable rate holder; PlaylistItemData.getSource always builds one with rate 1.0.
 */
package player.bridge;

/** The playback settings of a playlist item. */
public final class PlaybackSettings {
    private final double playbackRate;

    public PlaybackSettings(double playbackRate) {
        this.playbackRate = playbackRate;
    }

    public double getPlaybackRate() {
        return playbackRate;
    }
}
