/*
 * Keeps a running copy of player state by listening to the playback, ad, track, caption, quality,
 * time, volume, playlist, setup and viewability dispatchers given to its constructor. Events
 * overwrite fields directly: the state code, position and duration, the playlist and its index,
 * caption, audio and quality lists, mute, playback rate and viewability. Other code reads these
 * through public fields and getters. Several handlers store nothing and only reject a null event.
 * Two reset methods return fields to starting values: one rebuilds from config, the other clears
 * only position.
 */
package player.bridge;

import audio.AudioTrack;

import media.MediaEntry;

import config.AdConfig;

import player.events.AdEventDispatcher;
import player.events.StreamEventDispatcher;
import player.events.VolumeEventDispatcher;
import player.events.SeekEventDispatcher;
import player.events.ErrorEventDispatcher;
import player.events.FullscreenEventDispatcher;
import player.events.PlayerEventDispatcher;
import player.events.EventBus;
import player.events.QualityEventDispatcher;
import player.events.LoadEventDispatcher;
import player.events.TimeEventDispatcher;
import player.events.MuteEventDispatcher;
import player.events.ViewableEventDispatcher;

import app.event.AdEvent2;
import app.event.AudioTrackEvent;
import app.event.CaptionEvent;
import app.event.UiEvent;
import app.event.PlaybackEvent;
import app.event.QualityEvent;
import app.event.SetupEvent;
import app.event.SeekEvent;
import app.event.VolumeEvent;
import app.event.ViewableEvent;

import models.EndEvent;
import models.AdPauseData;
import models.AdPlayData;
import models.AdDurationEvent;
import models.AudioTrackChangedData;
import models.AudioTracksData;
import models.BufferChangeData;
import events.BufferEvent;
import models.CaptionsChangedData;
import models.CaptionsListData;
import events.CompleteEvent;
import models.ControlsVisibility;
import events.PlayerError;
import events.FullscreenEvent;
import events.IdleEvent;
import events.LevelsChangedEvent;
import events.LevelsEvent;
import payload.MuteData;
import events.PauseEvent;
import eventdata.ContentStartEvent;
import events.PlaybackRateEvent;
import events.PlaylistEvent;
import player.data.PlaylistItemData;
import events.SeekedEvent;
import models.SetupErrorData;
import events.TimeEvent;
import player.data.VisibilityData;
import events.VisualQualityEvent;
import payload.VolumeData;

import playlist.AdSource;

import player.video.VideoTrack;

import java.util.List;
import java.util.Objects;

public final class PlayerStateTracker implements payload.AdCompleteEvent, payload.AdPauseEvent, payload.AdPlayEvent, payload.AdTimeEvent, payload.AudioTrackChangedEvent, payload.AudioTracksEvent, payload.BufferChangeEvent, payload.BufferingEvent, payload.CaptionsChangedEvent, payload.CaptionsListEvent, payload.CompleteEvent, payload.ControlbarVisibilityEvent, payload.ErrorEvent, payload.FullscreenStateEvent, payload.IdleEvent, payload.LevelsChangedEvent, payload.LevelsEvent, payload.MuteEvent, payload.PauseEvent, payload.PlayEvent, payload.PlaybackRateChangedEvent, payload.PlaylistDataEvent, payload.PlaylistItemEvent, payload.SeekedEvent, payload.SetupErrorEvent, payload.TimeEvent, payload.ViewabilityEvent, payload.VisualQualityEvent, payload.VolumeChangeEvent, RequestOptions {
    private boolean viewable;
    public List<MediaEntry> captions;
    public AdConfig config;
    public List<AudioTrack> audioTracks;
    /**
     * Read through getDuration, and zeroed when a new item starts or a reset runs, until the next
     * TIME event.
     */
    private double duration;
    public boolean muted;
    /**
     * Starts at 1.0 and returns to 1.0 only in resetPlayback; otherwise it follows
     * PLAYBACK_RATE_CHANGED.
     */
    public double playbackRate;
    public int playlistIndex;
    public List<AdSource> playlist;
    public double position;
    public List<VideoTrack> qualityLevels;
    /**
     * State codes set here: 1 at start, on idle and on reset; 2 on buffer; 3 on play or ad play; 4
     * on pause or ad pause; 5 on complete; 6 on error or setup error. onAdComplete picks 5 or 3.
     */
    public int state;

    public PlayerStateTracker(PlayerEventDispatcher playbackEvents, AdEventDispatcher adEvents, StreamEventDispatcher audioTrackEvents, VolumeEventDispatcher bufferEvents, SeekEventDispatcher captionEvents, EventBus playlistEvents, QualityEventDispatcher qualityEvents, TimeEventDispatcher timeEvents, MuteEventDispatcher volumeEvents, ErrorEventDispatcher controlsEvents, FullscreenEventDispatcher fullscreenEvents, LoadEventDispatcher setupEvents, ViewableEventDispatcher viewableEvents, AdConfig config) {
        this.state = 1;
        this.playbackRate = 1.0d;
        this.config = config;
        // Construction fails with NullPointerException if the config has no settings object,
        // before the mute flag is read from it.
        Objects.requireNonNull(config.settings);
        this.muted = this.config.isMute();
        // Listeners are added only here and never removed in this class, so the tracker follows
        // these dispatchers for its whole life.
        playbackEvents.addListener(PlaybackEvent.BUFFER, this);
        captionEvents.addListener(CaptionEvent.CAPTIONS_LIST, this);
        captionEvents.addListener(CaptionEvent.CAPTIONS_CHANGED, this);
        fullscreenEvents.addListener(app.event.FullscreenEvent.FULLSCREEN, this);
        playbackEvents.addListener(PlaybackEvent.IDLE, this);
        playbackEvents.addListener(PlaybackEvent.PAUSE, this);
        playbackEvents.addListener(PlaybackEvent.PLAY, this);
        playbackEvents.addListener(PlaybackEvent.COMPLETE, this);
        playbackEvents.addListener(PlaybackEvent.ERROR, this);
        setupEvents.addListener(SetupEvent.SETUP_ERROR, this);
        playlistEvents.addListener(app.event.PlaylistEvent.PLAYLIST_ITEM, this);
        playlistEvents.addListener(app.event.PlaylistEvent.PLAYLIST, this);
        timeEvents.addListener(SeekEvent.TIME, this);
        timeEvents.addListener(SeekEvent.SEEKED, this);
        qualityEvents.addListener(QualityEvent.LEVELS, this);
        qualityEvents.addListener(QualityEvent.VISUAL_QUALITY, this);
        audioTrackEvents.addListener(AudioTrackEvent.AUDIO_TRACKS, this);
        audioTrackEvents.addListener(AudioTrackEvent.AUDIO_TRACK_CHANGED, this);
        volumeEvents.addListener(VolumeEvent.MUTE, this);
        volumeEvents.addListener(VolumeEvent.VOLUME, this);
        playbackEvents.addListener(PlaybackEvent.PLAYBACK_RATE_CHANGED, this);
        controlsEvents.addListener(UiEvent.CONTROLBAR_VISIBILITY, this);
        bufferEvents.addListener(app.event.BufferEvent.BUFFER_CHANGE, this);
        qualityEvents.addListener(QualityEvent.LEVELS_CHANGED, this);
        adEvents.addListener(AdEvent2.AD_PLAY, this);
        adEvents.addListener(AdEvent2.AD_PAUSE, this);
        adEvents.addListener(AdEvent2.AD_COMPLETE, this);
        adEvents.addListener(AdEvent2.AD_TIME, this);
        viewableEvents.addListener(ViewableEvent.VIEWABLE, this);
    }

    @Override
    public final void onPlaylistItem(PlaylistItemData playlistItemEvent) {
        // A new item resets only per-item data: state, mute and rate carry over, and audioTracks
        // stays null until the next AUDIO_TRACKS event.
        this.playlistIndex = playlistItemEvent.getIndex();
        this.audioTracks = null;
        this.position = 0.0d;
        this.duration = 0.0d;
    }

    /**
     * Full reset: reloads the playlist from config, points at item 0, re-reads mute, and restores
     * rate 1.0 and state code 1. Unlike resetPosition, it also rebuilds the playlist, mute and
     * rate.
     */
    public final void resetPlayback() {
        this.state = 1;
        List<AdSource> list = this.config.playlist;
        this.playlist = list;
        this.playlistIndex = 0;
        if (list != null && list.size() > this.playlistIndex) {
            AdSource playlistItem = this.playlist.get(this.playlistIndex);
        }
        // Same check as the constructor, so a config without settings fails here too.
        Objects.requireNonNull(this.config.settings);
        this.muted = this.config.isMute();
        this.playbackRate = 1.0d;
        this.audioTracks = null;
        this.position = 0.0d;
        this.duration = 0.0d;
    }

    @Override
    public final void onAudioTrackChanged(AudioTrackChangedData audioTrackChangedEvent) {
        // Handlers like this one store nothing; the check only makes a null event throw
        // NullPointerException.
        Objects.requireNonNull(audioTrackChangedEvent);
    }

    @Override
    public final void onSeeked(SeekedEvent seekedEvent) {
        // A seek updates only the position; duration stays as last reported.
        this.position = seekedEvent.getPosition();
    }

    @Override
    public final void onLevelsChanged(LevelsChangedEvent levelsChangedEvent) {
        Objects.requireNonNull(levelsChangedEvent);
    }

    @Override
    public final void onLevels(LevelsEvent levelsEvent) {
        // Quality levels, like captions, survive item changes and both resets.
        this.qualityLevels = levelsEvent.getLevels();
    }

    /**
     * Visual quality changes are accepted and ignored.
     */
    @Override
    public final void onVisualQuality(VisualQualityEvent visualQualityEvent) {
    }

    @Override
    public final void onPause(PauseEvent pauseEvent) {
        this.state = 4;
    }

    @Override
    public final void onBuffer(BufferEvent bufferEvent) {
        this.state = 2;
    }

    @Override
    public final void onControlbarVisibility(ControlsVisibility controlBarVisibilityEvent) {
        Objects.requireNonNull(controlBarVisibilityEvent);
    }

    @Override
    public final void onAdPause(AdPauseData adPauseEvent) {
        this.state = 4;
    }

    @Override
    public final void onPlaybackRateChanged(PlaybackRateEvent playbackRateChangedEvent) {
        this.playbackRate = playbackRateChangedEvent.getPlaybackRate();
    }

    @Override
    public final void onVolume(VolumeData volumeEvent) {
        Objects.requireNonNull(volumeEvent);
    }

    @Override
    public final void onViewable(VisibilityData viewableEvent) {
        this.viewable = viewableEvent.isVisible();
    }

    @Override
    public final void onCaptionsList(CaptionsListData captionsListEvent) {
        // The caption list is replaced wholesale and is not cleared by either reset or by a new
        // item.
        this.captions = captionsListEvent.getTracks();
    }

    @Override
    public final void onAdTime(AdDurationEvent adTimeEvent) {
        Objects.requireNonNull(adTimeEvent);
    }

    /**
     * Lighter reset that zeroes position and duration and sets state 1, leaving the playlist,
     * tracks, mute and rate as they were.
     */
    public final void resetPosition() {
        this.state = 1;
        this.position = 0.0d;
        this.duration = 0.0d;
    }

    @Override
    public final void onIdle(IdleEvent idleEvent) {
        this.state = 1;
    }

    @Override
    public final void onAudioTracks(AudioTracksData audioTracksEvent) {
        this.audioTracks = audioTracksEvent.getTracks();
    }

    @Override
    public final void onSetupError(SetupErrorData setupErrorEvent) {
        // Setup failure and playback error share state 6, so readers cannot tell them apart by
        // state alone.
        this.state = 6;
    }

    public final double getDuration() {
        return this.duration;
    }

    @Override
    public final void onTimeChanged(TimeEvent timeEvent) {
        // Position and duration are taken as given. When the event comes from AdBreakTimeUpdater
        // they are in seconds, and a live stream without DVR gives a duration of -1.0.
        this.position = timeEvent.getPosition();
        this.duration = timeEvent.getDuration();
    }

    @Override
    public final void onAdPlay(AdPlayData adPlayEvent) {
        this.state = 3;
    }

    @Override
    public final void onMute(MuteData muteEvent) {
        // After construction, mute follows MUTE events; resetPlayback reloads it from config.
        this.muted = muteEvent.isMute();
    }

    @Override
    public final void onFullscreen(FullscreenEvent fullscreenEvent) {
        Objects.requireNonNull(fullscreenEvent);
    }

    public final boolean isViewable() {
        return this.viewable;
    }

    @Override
    public final void onError(PlayerError errorEvent) {
        this.state = 6;
    }

    @Override
    public final void onAdComplete(EndEvent adCompleteEvent) {
        // Ad position code 3 ends in state 5 and any other code returns to 3: position 1 gives 3,
        // position 3 gives 5.
        this.state = adCompleteEvent.getAdPosition() == 3 ? 5 : 3;
    }

    @Override
    public final void onPlay(ContentStartEvent playEvent) {
        this.state = 3;
    }

    @Override
    public final void onComplete(CompleteEvent completeEvent) {
        this.state = 5;
    }

    @Override
    public final void onBufferChange(BufferChangeData bufferChangeEvent) {
        Objects.requireNonNull(bufferChangeEvent);
    }

    @Override
    public final void onPlaylist(PlaylistEvent playlistEvent) {
        // Replaces the list but keeps playlistIndex, which changes only on a playlist item event
        // or a reset.
        this.playlist = playlistEvent.getPlaylist();
    }

    @Override
    public final void onCaptionsChanged(CaptionsChangedData captionsChangedEvent) {
        Objects.requireNonNull(captionsChangedEvent);
    }
}
