/*
 * Wraps a list of video tracks for the quality submenu; the list is stored as given, not copied.
 */
package player.quality;

import java.util.List;

import player.video.VideoTrack;

/** The quality levels offered in the quality submenu. */
public final class QualityLevels {
    public final List<VideoTrack> levels;

    public QualityLevels(List<VideoTrack> levels) {
        this.levels = levels;
    }
}
