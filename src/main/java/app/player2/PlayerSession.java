/*
 * Wraps one ExoPlayer and its DefaultTrackSelector: onTracksChanged rebuilds a per-kind format
 * cache, once in the constructor and on each change after startUpdates adds the listener. Reads of
 * formats use the cache, while setSelectedTrack walks the player's live tracks to set selector
 * overrides; the ExoPlayer must be used from its application thread.
 */
package app.player2;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * One built player with its event hub and track selector. Track kinds: 0 video, 1 audio, 2 text;
 * a track index is the position in getFormats of that kind.
 */
public final class PlayerSession implements PlayerAdapter, Player.Listener {
    /**
     * Kind numbers index this array, so kinds outside 0 to 2 throw ArrayIndexOutOfBoundsException.
     */
    private static final int[] TRACK_TYPES = {C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT};
    public final ExoPlayer exoPlayer;
    private final PlayerEventHub analytics;
    private final DefaultTrackSelector trackSelector;
    private final List<List<Format>> formats = new ArrayList<>();
    /**
     * Both hold the last index passed to setSelectedTrack for their kind, even a negative or
     * out-of-range one; -1 until then.
     */
    public int selectedAudioTrack = -1;
    public int selectedVideoIndex = -1;

    public PlayerSession(ExoPlayer exoPlayer, PlayerEventHub analytics, DefaultTrackSelector trackSelector) {
        this.exoPlayer = exoPlayer;
        this.analytics = analytics;
        this.trackSelector = trackSelector;
        // Builds the cache once so getFormats works even before startUpdates.
        onTracksChanged(exoPlayer.getCurrentTracks());
    }

    public PlayerEventHub getAnalytics() {
        return analytics;
    }

    public long getPosition() {
        return exoPlayer.getCurrentPosition();
    }

    /**
     * 0 while the duration is not known.
     */
    public long getDuration() {
        long duration = exoPlayer.getDuration();
        return duration == C.TIME_UNSET ? 0 : duration;
    }

    /**
     * Keeps the format lists in step with the player's tracks from here on.
     */
    public void startUpdates() {
        exoPlayer.addListener(this);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        // Always ends with exactly three lists in TRACK_TYPES order, so list position equals kind;
        // formats of several groups of one type are joined in group order.
        formats.clear();
        for (int type : TRACK_TYPES) {
            List<Format> list = new ArrayList<>();
            for (Tracks.Group group : tracks.getGroups()) {
                for (int i = 0; group.getType() == type && i < group.length; i++) {
                    list.add(group.getTrackFormat(i));
                }
            }
            formats.add(list);
        }
    }

    public List<Format> getFormats(int kind) {
        // A copy, so callers cannot change the cache.
        return new ArrayList<>(formats.get(kind));
    }

    /**
     * Index of the playing video (0) or audio (1) format, -1 when none plays.
     */
    public int getSelectedTrack(int kind) {
        // Text (kind 2) has no playing format here, so it always yields -1.
        Format playing = kind == 0 ? exoPlayer.getVideoFormat() : kind == 1 ? exoPlayer.getAudioFormat() : null;
        List<Format> list = formats.get(kind);
        for (int i = 0; playing != null && i < list.size(); i++) {
            // Matched on id and bitrate together; the first match wins, so two formats sharing
            // both give the lower index.
            if (Util.areEqual(list.get(i).id, playing.id) && list.get(i).bitrate == playing.bitrate) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Pins the track at index; a negative index gives the choice back to the track selector.
     */
    public void setSelectedTrack(int kind, int index) {
        int type = TRACK_TYPES[kind];
        // Earlier overrides of this type are cleared first, so this call leaves at most one track
        // of the type pinned.
        DefaultTrackSelector.Parameters.Builder parameters = trackSelector.buildUponParameters().clearOverridesOfType(type);
        int indexInGroup = index;
        for (Tracks.Group group : exoPlayer.getCurrentTracks().getGroups()) {
            // The index runs across all groups of the type in the order getFormats joins them:
            // with groups of 3 and 2 tracks, index 4 skips the first (4-3=1) and pins track 1 of
            // the second.
            if (indexInGroup >= 0 && group.getType() == type) {
                if (indexInGroup < group.length) {
                    parameters.addOverride(new TrackSelectionOverride(group.getMediaTrackGroup(), indexInGroup));
                }
                // An index past every group leaves no override, so the selector chooses as it does
                // for a negative index.
                indexInGroup -= group.length;
            }
        }
        trackSelector.setParameters(parameters);
        // Kind 2 changes the selector but records no index.
        if (kind == 0) {
            selectedVideoIndex = index;
        } else if (kind == 1) {
            selectedAudioTrack = index;
        }
    }

    public boolean areCaptionsEnabled() {
        return !trackSelector.getParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT);
    }

    public void resetTextTracks() {
        // Text overrides are dropped as text is disabled, so enableTextTrack later lets the
        // selector pick a text track afresh.
        trackSelector.setParameters(trackSelector.buildUponParameters().clearOverridesOfType(C.TRACK_TYPE_TEXT)
                .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true));
    }

    public void enableTextTrack() {
        trackSelector.setParameters(trackSelector.buildUponParameters().setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false));
    }

    /**
     * Stops loading; the player stays usable until release.
     */
    public void resetPlayer() {
        exoPlayer.stop();
    }

    public void release() {
        exoPlayer.removeListener(this);
        exoPlayer.release();
    }
}
