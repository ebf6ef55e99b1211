/*
 * Fans ExoPlayer Player.Listener callbacks out to four copy-on-write listener lists and one single
 * metadata slot. The constructor registers this hub and the given builder on the player, so events
 * flow from construction on. Analytics listeners are handed straight to the player and never
 * stored here. Loading, discontinuity, repeat, shuffle, track and seek callbacks are received but
 * not forwarded. Because the lists copy on write, a listener may add or remove listeners during
 * dispatch without a ConcurrentModificationException; the running dispatch keeps its snapshot.
 */
package app.player2;

import player.exo.PlayerListener;

import player.listeners.MetadataListener;
import player.listeners.PlaybackEventSource;
import player.listeners.PlaybackParametersListener;
import player.listeners.SubtitleOutput;
import player.listeners.TimelineListener;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PlayerEventHub implements Player.Listener, PlayerAnalytics {
    private final ExoPlayer player;
    /**
     * Gets errors, state changes, first-frame and video-size events, but not cues.
     */
    private final CopyOnWriteArrayList<SubtitleOutput> eventListeners = new CopyOnWriteArrayList<SubtitleOutput>();
    private final CopyOnWriteArrayList<PlaybackParametersListener> playbackParametersListeners = new CopyOnWriteArrayList<PlaybackParametersListener>();
    /**
     * Gets only onCues.
     */
    private final CopyOnWriteArrayList<PlaybackEventSource> cueListeners = new CopyOnWriteArrayList<PlaybackEventSource>();
    private final CopyOnWriteArrayList<TimelineListener> timelineListeners = new CopyOnWriteArrayList<TimelineListener>();
    /**
     * A single slot: each setMetadataListener call replaces the previous listener, and null turns
     * metadata dispatch off.
     */
    private MetadataListener metadataListener;

    /**
     * Both registrations happen here and nothing in this class removes them, so the hub and
     * builder stay attached for the player's life.
     */
    PlayerEventHub(final ExoPlayer player, final PlayerFactory builder) {
        this.player = player;
        player.addListener(this);
        player.addListener(builder);
    }

    /**
     * CopyOnWriteArrayList allows duplicates: a listener added twice gets each cue event twice.
     */
    public final void addCueListener(final PlaybackEventSource listener) {
        cueListeners.add(listener);
    }

    public final void setMetadataListener(final MetadataListener metadataListener) {
        this.metadataListener = metadataListener;
    }

    public final void addEventListener(final SubtitleOutput listener) {
        eventListeners.add(listener);
    }

    public final void addPlaybackParametersListener(final PlaybackParametersListener listener) {
        playbackParametersListeners.add(listener);
    }

    public final void addTimelineListener(final TimelineListener listener) {
        timelineListeners.add(listener);
    }

    /**
     * Same effect as registerAnalyticsListener. The player holds the listener, not this hub, so
     * removeAnalyticsListener removes it from the player.
     */
    public final void addAnalyticsListener(final AnalyticsListener listener) {
        player.addAnalyticsListener(listener);
    }

    public final void removeAnalyticsListener(final AnalyticsListener listener) {
        player.removeAnalyticsListener(listener);
    }

    /**
     * remove drops only the first matching occurrence, so a listener added twice needs two
     * removals.
     */
    public final void removeCueListener(final PlaybackEventSource listener) {
        cueListeners.remove(listener);
    }

    public final void removeEventListener(final SubtitleOutput listener) {
        eventListeners.remove(listener);
    }

    public final void removePlaybackParametersListener(final PlaybackParametersListener listener) {
        playbackParametersListeners.remove(listener);
    }

    public final void removeTimelineListener(final TimelineListener listener) {
        timelineListeners.remove(listener);
    }

    public final void registerAnalyticsListener(final AnalyticsListener listener) {
        player.addAnalyticsListener(listener);
    }

    @Override
    public final void onCues(final List<Cue> list) {
        // The iterator walks a snapshot, so a listener added or removed inside onCues takes effect
        // from the next event.
        final Iterator<PlaybackEventSource> iterator = cueListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onCues(list);
        }
    }

    /**
     * Left empty on purpose in effect: these callbacks reach the hub but no listener list receives
     * them.
     */
    @Override
    public final void onLoadingChanged(final boolean isLoading) {
    }

    @Override
    public final void onMetadata(final Metadata metadata) {
        // The listener must be a PlayerListener. Any other implementation fails here with a
        // ClassCastException.
        if (metadataListener != null) {
            ((PlayerListener) metadataListener).onMetadata(metadata);
        }
    }

    @Override
    public final void onPlaybackParametersChanged(final PlaybackParameters playbackParameters) {
        final Iterator<PlaybackParametersListener> iterator = playbackParametersListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onPlaybackParametersChanged(playbackParameters);
        }
    }

    /**
     * Errors are only passed on; the hub does not stop, reset or retry the player.
     */
    @Override
    public final void onPlayerError(final PlaybackException ex) {
        final Iterator<SubtitleOutput> iterator = eventListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onPlayerError(ex);
        }
    }

    /**
     * playbackState is the player's STATE_ constant, passed on unchanged together with
     * playWhenReady.
     */
    @Override
    public final void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {
        final Iterator<SubtitleOutput> iterator = eventListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    @Override
    public final void onPositionDiscontinuity(final int reason) {
    }

    @Override
    public final void onRenderedFirstFrame() {
        final Iterator<SubtitleOutput> iterator = eventListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onRenderedFirstFrame();
        }
    }

    @Override
    public final void onRepeatModeChanged(final int repeatMode) {
    }

    public final void onSeekProcessed() {
    }

    @Override
    public final void onShuffleModeEnabledChanged(final boolean shuffleModeEnabled) {
    }

    /**
     * With no timeline listeners the manifest is never read.
     */
    @Override
    public final void onTimelineChanged(final Timeline timeline, final int reason) {
        final Iterator<TimelineListener> iterator = timelineListeners.iterator();
        while (iterator.hasNext()) {
            // Listeners get the manifest the player reports at dispatch time, not one taken from
            // the timeline argument. The change reason is not passed on.
            iterator.next().onTimelineChanged(timeline, player.getCurrentManifest());
        }
    }

    @Override
    public final void onTracksChanged(final Tracks tracks) {
    }

    /**
     * Listeners receive ExoPlayer's VideoSize object as is, not separate width and height values.
     */
    @Override
    public final void onVideoSizeChanged(final VideoSize videoSize) {
        final Iterator<SubtitleOutput> iterator = eventListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onVideoSizeChanged(videoSize);
        }
    }
}
