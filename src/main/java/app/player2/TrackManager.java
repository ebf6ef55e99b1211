/*
 * Turns ExoPlayer Format lists into video quality levels and audio tracks and reports them, with
 * the current selection, through the event emitter. updateVideoTracks builds the levels that
 * selectTrack and findTrackIdByBitrate later index, so it must run first for video selection to
 * work. Levels carry a level index (position after sorting) and a track index (position in the
 * original format list); selectedIndices stores track indexes. Several methods cast playerAdapter
 * to PlayerSession, so any other adapter fails with ClassCastException. setAudioTracks may defer
 * itself on the handler until the player reports an audio format.
 */
package app.player2;

import player.json.AudioTrackSerializer;
import player.json.VideoTrackSerializer;

import player.locale.LanguageLabels;

import player.video.VideoTrack;

import player.config.SourceConfig;

import audio.AudioTrack;

import player.quality.QualityListener;

import app.task.ListArgRunnable;

import player.bridge.PlayerEventEmitter;

import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;

public final class TrackManager implements TrackSource {
    /**
     * Passed to LanguageLabels.format when naming audio tracks, and used as the last fallback
     * name.
     */
    private final String languageLabel;
    /**
     * Label of the extra level that updateVideoTracks adds when there are two or more formats.
     */
    private final String trackLabel;
    public PlayerAdapter playerAdapter;
    public final String sourceId;
    public PlayerEventEmitter eventSink;
    private VideoTrackSerializer videoTrackSerializer;
    private AudioTrackSerializer audioTrackSerializer;
    public boolean tracksLoaded = false;
    private LinkedList<VideoTrack> videoTracks = new LinkedList<VideoTrack>();
    private LinkedList<AudioTrack> audioTracks = new LinkedList<AudioTrack>();
    /**
     * Slot 0 is the selected video format's track index, slot 1 the selected audio index; -1 means
     * nothing selected yet.
     */
    public int[] selectedIndices = new int[]{-1, -1};
    public QualityListener qualityListener;
    private Handler handler;
    /**
     * setAudioTracks keeps deferring only while this is below 2.
     */
    public int audioRetryCount;

    public TrackManager(PlayerAdapter playerAdapter, PlayerEventEmitter eventSink, String sourceId, QualityListener qualityListener, SourceConfig sourceConfig, Handler handler) {
        this.videoTrackSerializer = new VideoTrackSerializer();
        this.audioTrackSerializer = new AudioTrackSerializer();
        this.audioRetryCount = 0;
        this.qualityListener = qualityListener;
        this.playerAdapter = playerAdapter;
        this.eventSink = eventSink;
        this.sourceId = sourceId;
        this.trackLabel = sourceConfig.getTrackLabel();
        this.languageLabel = sourceConfig.getLanguageLabel();
        this.handler = handler;
    }

    /**
     * Linear scan; the first level whose bitrate is exactly equal wins, and -1 means no level has
     * that bitrate.
     */
    public final int findTrackIdByBitrate(int bitrate) {
        for (int i = 0; i < this.videoTracks.size(); ++i) {
            final VideoTrack videoTrack = this.videoTracks.get(i);
            if (videoTrack.getBitrate() == bitrate) {
                return videoTrack.getLevelIndex();
            }
        }
        return -1;
    }

    /**
     * The effective format bitrate is averageBitrate, or peakBitrate when that is 0 or below, the
     * same rule updateVideoTracks uses. Example: a 1280x720 format with averageBitrate -1 and
     * peakBitrate 2500000 matches a 1280x720 level of 2500000. Returns null when nothing matches.
     */
    public final VideoTrack findMatchingTrack(final Format format) {
        final Iterator<VideoTrack> iterator = this.videoTracks.iterator();
        while (iterator.hasNext()) {
            final VideoTrack track = iterator.next();
            if (track.getWidth() == format.width && track.getHeight() == format.height) {
                final int trackBitrate = track.getBitrate();
                int formatBitrate;
                if ((formatBitrate = format.averageBitrate) <= 0) {
                    formatBitrate = format.peakBitrate;
                }
                if (trackBitrate == formatBitrate) {
                    return track;
                }
            }
        }
        return null;
    }

    /**
     * kind picks the kind. 0: index is a level index into videoTracks. 1: index is an audio format index.
     * 2: index goes to qualityListener. A video request with index past the last level is ignored.
     */
    public final void selectTrack(final int kind, final int index) {
        // Any other kind, or a video index not below the level count, falls through every branch
        // and does nothing.
        if (kind == 0 && this.videoTracks.size() > index) {
            // Maps the sorted level position back to the format's position in the list given to
            // updateVideoTracks.
            final int trackIndex = this.videoTracks.get(index).getTrackIndex();
            ((PlayerSession) this.playerAdapter).setSelectedTrack(0, trackIndex);
            this.selectedIndices[0] = trackIndex;
            // The event carries the level index, while selectedIndices[0] now holds the format's
            // track index.
            this.eventSink.sendQualityChanged(sourceId, videoTrackSerializer.toJson(videoTracks), index);
            // A level with track index -1 still triggers the quality-changed event but no
            // visual-quality event.
            if (trackIndex != -1) {
                final VideoTrack videoTrack = this.videoTracks.get(index);
                this.eventSink.sendVisualQuality(this.sourceId, false, videoTrack, "API");
            }
        } else if (kind == 1) {
            ((PlayerSession) this.playerAdapter).setSelectedTrack(1, index);
            this.selectedIndices[1] = index;
        } else if (kind == 2) {
            // Only forwarded; selectedIndices is left unchanged for this kind.
            this.qualityListener.onCaptionTrackSelected(index);
        }
    }

    /**
     * Picks the selected audio entry by comparing the player's current audio format field by field
     * with each list entry; the first full match wins, and 0 is used when none match or there is
     * no current format.
     */
    public final void setAudioTracks(final List<Format> list) {
        final Format audioFormat = ((PlayerSession) this.playerAdapter).exoPlayer.getAudioFormat();
        int selectedIndex;
        if (audioFormat == null) {
            selectedIndex = 0;
        } else {
            selectedIndex = 0;
            for (int i = 0; i < list.size(); ++i) {
                final Format format = list.get(i);
                // All eight fields must agree; Util.areEqual counts two nulls as equal.
                if (format.averageBitrate == audioFormat.averageBitrate && format.peakBitrate == audioFormat.peakBitrate && format.sampleRate == audioFormat.sampleRate && Util.areEqual(format.id, audioFormat.id) && Util.areEqual(format.label, audioFormat.label) && Util.areEqual(format.codecs, audioFormat.codecs) && Util.areEqual(format.sampleMimeType, audioFormat.sampleMimeType) && Util.areEqual(format.language, audioFormat.language)) {
                    selectedIndex = i;
                    break;
                }
            }
        }
        // The format is read again here. While it is still missing and fewer than two retries are
        // counted, the same list is re-run 200 ms later through ListArgRunnable and nothing is
        // stored or emitted now.
        if (((PlayerSession) this.playerAdapter).exoPlayer.getAudioFormat() == null && this.audioRetryCount < 2) {
            this.handler.postDelayed(new ListArgRunnable(this, list, 3), 200L);
            return;
        }
        ((PlayerSession) this.playerAdapter).selectedAudioTrack = selectedIndex;
        this.selectedIndices[1] = selectedIndex;
        // Rebuilt from scratch on every call, so stale entries from an earlier list never remain.
        this.audioTracks.clear();
        for (int i = 0; i < list.size(); ++i) {
            final Format format = list.get(i);
            // Name fallback order: format label, then the language formatted with languageLabel,
            // then format id, then languageLabel itself. Example: label null and language "en"
            // give LanguageLabels.format("en", languageLabel).
            String language = this.languageLabel;
            final String label = format.label;
            String name;
            if ((name = label) == null) {
                final String formatLanguage = format.language;
                if (formatLanguage != null) {
                    name = LanguageLabels.format(formatLanguage, language);
                } else {
                    name = format.id;
                    if (name == null) {
                        name = language;
                    }
                }
            }
            // Example: "audio/mp4a-latm" becomes "mp4a-latm". An unknown sampleMimeType leaves
            // the codec out.
            language = format.sampleMimeType == null ? null : format.sampleMimeType.replace("audio/", "");
            // The local variable language now holds the codec text; only the entry at
            // selectedIndex gets true as the fourth argument.
            final AudioTrack audioTrack = new AudioTrack(name, format.language, language, i == selectedIndex, true);
            this.audioTracks.add(audioTrack);
        }
        Objects.requireNonNull(audioTrackSerializer);
        JSONArray jsonArray;
        if (audioTracks == null) {
            jsonArray = null;
        } else {
            jsonArray = new JSONArray();
            final Iterator<AudioTrack> iterator = audioTracks.iterator();
            while (iterator.hasNext()) {
                jsonArray.put(audioTrackSerializer.toJson(iterator.next()));
            }
        }
        // An empty list still emits an event: an empty JSON array with selected index 0.
        eventSink.sendAudioTracks(sourceId, jsonArray, this.selectedIndices[1]);
    }

    /**
     * Example: formats [1920x1080 at 5000000, 1280x720 at 2500000, a trick-play stream] give a
     * label level plus two levels with track indexes 0 and 1; index 2 is skipped.
     */
    public final void updateVideoTracks(final List<Format> list) {
        if (list.size() > 0) {
            final ArrayList<VideoTrack> levels = new ArrayList<VideoTrack>();
            // The label level has no size or bitrate set and goes through the same sort as the
            // real levels.
            if (list.size() > 1) {
                final VideoTrack.Builder labelLevel = new VideoTrack.Builder();
                labelLevel.label(trackLabel);
                levels.add(labelLevel.build());
            }
            for (int i = 0; i < list.size(); ++i) {
                final Format format = list.get(i);
                final int roleFlags = format.roleFlags;
                int keepFormat;
                // Trick-play formats are dropped, but the loop index still advances, so kept
                // levels keep their original list positions as track indexes.
                if ((roleFlags & C.ROLE_FLAG_TRICK_PLAY) == 0x0) {
                    keepFormat = 1;
                } else {
                    keepFormat = 0;
                }
                if (keepFormat != 0) {
                    final int width = format.width;
                    final int height = format.height;
                    int bitrate;
                    if ((bitrate = format.averageBitrate) <= 0) {
                        bitrate = format.peakBitrate;
                    }
                    final VideoTrack.Builder level = new VideoTrack.Builder();
                    level.width(width);
                    level.height(height);
                    level.bitrate(bitrate);
                    level.trackIndex(i);
                    levels.add(level.build());
                }
            }
            // Sorting and then reversing yields the reverse of VideoTrack's natural order.
            Collections.sort(levels);
            Collections.reverse(levels);
            this.videoTracks.clear();
            for (int j = 0; j < levels.size(); ++j) {
                // Each level is copied into a fresh builder so its level index matches its final
                // position.
                final VideoTrack.Builder builder = new VideoTrack.Builder(levels.get(j));
                builder.levelIndex(j);
                videoTracks.add(builder.build());
            }
            this.selectedIndices[0] = ((PlayerSession) this.playerAdapter).getSelectedTrack(0);
            eventSink.sendQualityLevels(sourceId, this.videoTrackSerializer.toJson(videoTracks));
            // selectedIndices[0] indexes the format list, not the levels; findMatchingTrack may
            // return null, which is passed on unchanged.
            if (selectedIndices[0] >= 0) {
                final VideoTrack match = this.findMatchingTrack(list.get(selectedIndices[0]));
                this.eventSink.sendVisualQuality(this.sourceId, true, match, "initial choice");
            }
        } else {
            // With no formats the previous level list is reported unchanged, followed by a
            // zero-size placeholder level labelled "0".
            this.eventSink.sendQualityLevels(this.sourceId, this.videoTrackSerializer.toJson(videoTracks));
            final VideoTrack.Builder builder = new VideoTrack.Builder();
            builder.width(0);
            builder.height(0);
            builder.bitrate(0);
            builder.label("0");
            final VideoTrack placeholder = builder.build();
            this.eventSink.sendVisualQuality(this.sourceId, true, placeholder, "initial choice");
        }
    }
}
