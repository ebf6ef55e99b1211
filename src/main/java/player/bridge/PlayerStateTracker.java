package player.bridge;

import audio.AudioTrack;

import captions.Caption;

import config.PlayerConfig;

import player.events.AdEventDispatcher;
import dispatchers.AudioTrackEventDispatcher;
import dispatchers.BufferEventDispatcher;
import dispatchers.CaptionsEventDispatcher;
import dispatchers.ControlsEventDispatcher;
import dispatchers.DisplayEventDispatcher;
import dispatchers.PlayerEventDispatcher;
import dispatchers.PlaylistEventDispatcher;
import dispatchers.QualityEventDispatcher;
import dispatchers.SetupEventDispatcher;
import dispatchers.TimeEventDispatcher;
import player.events.VolumeEventDispatcher;

import eventtypes.AdEventType;
import eventtypes.AudioTrackEventType;
import eventtypes.BufferEventType;
import eventtypes.CaptionsEventType;
import eventtypes.ControlsEventType;
import eventtypes.DisplayEventType;
import eventtypes.PlayerEventType;
import eventtypes.PlaylistEventType;
import eventtypes.QualityEventType;
import eventtypes.SetupEventType;
import eventtypes.TimeEventType;
import eventtypes.VolumeEventType;

import events.AdCompleteEvent;
import events.AdPauseEvent;
import events.AdPlayEvent;
import events.AdTimeEvent;
import events.AudioTrackChangedEvent;
import events.AudioTracksEvent;
import events.BufferChangeEvent;
import events.BufferEvent;
import events.CaptionsChangedEvent;
import events.CaptionsListEvent;
import events.CompleteEvent;
import events.ControlBarVisibilityEvent;
import events.ErrorEvent;
import events.FullscreenEvent;
import events.IdleEvent;
import events.LevelsChangedEvent;
import events.LevelsEvent;
import events.MuteEvent;
import events.PauseEvent;
import events.PlayEvent;
import events.PlaybackRateChangedEvent;
import events.PlaylistEvent;
import events.PlaylistItemEvent;
import events.SeekedEvent;
import events.SetupErrorEvent;
import events.TimeEvent;
import events.ViewableEvent;
import events.VisualQualityEvent;
import app.event.VolumeEvent;

import listeners.OnAdCompleteListener;
import listeners.OnAdPauseListener;
import listeners.OnAdPlayListener;
import listeners.OnAdTimeListener;
import listeners.OnAudioTrackChangedListener;
import listeners.OnAudioTracksListener;
import listeners.OnBufferChangeListener;
import listeners.OnBufferListener;
import listeners.OnCaptionsChangedListener;
import listeners.OnCaptionsListListener;
import listeners.OnCompleteListener;
import listeners.OnControlBarVisibilityListener;
import listeners.OnErrorListener;
import listeners.OnFullscreenListener;
import listeners.OnIdleListener;
import listeners.OnLevelsChangedListener;
import listeners.OnLevelsListener;
import listeners.OnMuteListener;
import listeners.OnPauseListener;
import listeners.OnPlayListener;
import listeners.OnPlaybackRateChangedListener;
import listeners.OnPlaylistItemListener;
import listeners.OnPlaylistListener;
import listeners.OnSeekedListener;
import listeners.OnSetupErrorListener;
import listeners.OnTimeListener;
import listeners.OnViewableListener;
import listeners.OnVisualQualityListener;
import listeners.OnVolumeListener;

import playlist.PlaylistItem;

import quality.QualityLevel;

import java.util.List;
import java.util.Objects;

/**
 * Caches the player state from dispatched events so it can be read without querying the player.
 * The state codes set here are: 1 after idle or reset, 2 on buffer, 3 on play or ad play, 4 on
 * pause or ad pause, 5 on complete, and 6 on setup or playback error.
 */
public final class PlayerStateTracker implements OnAdCompleteListener, OnAdPauseListener, OnAdPlayListener, OnAdTimeListener, OnAudioTrackChangedListener, OnAudioTracksListener, OnBufferChangeListener, OnBufferListener, OnCaptionsChangedListener, OnCaptionsListListener, OnCompleteListener, OnControlBarVisibilityListener, OnErrorListener, OnFullscreenListener, OnIdleListener, OnLevelsChangedListener, OnLevelsListener, OnMuteListener, OnPauseListener, OnPlayListener, OnPlaybackRateChangedListener, OnPlaylistListener, OnPlaylistItemListener, OnSeekedListener, OnSetupErrorListener, OnTimeListener, OnViewableListener, OnVisualQualityListener, OnVolumeListener, PlayerStateProvider {
    private boolean viewable;
    public List<Caption> captions;
    public PlayerConfig config;
    public List<AudioTrack> audioTracks;
    private double duration;
    public boolean muted;
    public double playbackRate;
    public int playlistIndex;
    public List<PlaylistItem> playlist;
    public double position;
    public List<QualityLevel> qualityLevels;
    public int state;

    /**
     * The start values match resetPlayback: state 1, rate 1.0, and mute taken from the config.
     */
    public PlayerStateTracker(PlayerEventDispatcher playbackEvents, AdEventDispatcher adEvents, AudioTrackEventDispatcher audioTrackEvents, BufferEventDispatcher bufferEvents, CaptionsEventDispatcher captionEvents, PlaylistEventDispatcher playlistEvents, QualityEventDispatcher qualityEvents, TimeEventDispatcher timeEvents, VolumeEventDispatcher volumeEvents, ControlsEventDispatcher controlsEvents, DisplayEventDispatcher fullscreenEvents, SetupEventDispatcher setupEvents, PlayerConfig config) {
        this.state = 1;
        this.playbackRate = 1.0d;
        this.config = config;
        // Fails fast with a NullPointerException when the config has no settings, before mute is
        // read.
        Objects.requireNonNull(config.settings);
        this.muted = this.config.isMute();
        // Every listener is registered in the constructor and none is ever removed, so the tracker
        // stays bound to these dispatchers for their whole life.
        playbackEvents.addListener(PlayerEventType.BUFFER, this);
        captionEvents.addListener(CaptionsEventType.CAPTIONS_LIST, this);
        captionEvents.addListener(CaptionsEventType.CAPTIONS_CHANGED, this);
        fullscreenEvents.addListener(DisplayEventType.FULLSCREEN, this);
        playbackEvents.addListener(PlayerEventType.IDLE, this);
        playbackEvents.addListener(PlayerEventType.PAUSE, this);
        playbackEvents.addListener(PlayerEventType.PLAY, this);
        playbackEvents.addListener(PlayerEventType.COMPLETE, this);
        playbackEvents.addListener(PlayerEventType.ERROR, this);
        setupEvents.addListener(SetupEventType.SETUP_ERROR, this);
        playlistEvents.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        playlistEvents.addListener(PlaylistEventType.PLAYLIST, this);
        timeEvents.addListener(TimeEventType.TIME, this);
        timeEvents.addListener(TimeEventType.SEEKED, this);
        qualityEvents.addListener(QualityEventType.LEVELS, this);
        qualityEvents.addListener(QualityEventType.VISUAL_QUALITY, this);
        audioTrackEvents.addListener(AudioTrackEventType.AUDIO_TRACKS, this);
        audioTrackEvents.addListener(AudioTrackEventType.AUDIO_TRACK_CHANGED, this);
        volumeEvents.addListener(VolumeEventType.MUTE, this);
        volumeEvents.addListener(VolumeEventType.VOLUME, this);
        playbackEvents.addListener(PlayerEventType.PLAYBACK_RATE_CHANGED, this);
        controlsEvents.addListener(ControlsEventType.CONTROLBAR_VISIBILITY, this);
        bufferEvents.addListener(BufferEventType.BUFFER_CHANGE, this);
        qualityEvents.addListener(QualityEventType.LEVELS_CHANGED, this);
        adEvents.addListener(AdEventType.AD_PLAY, this);
        adEvents.addListener(AdEventType.AD_PAUSE, this);
        adEvents.addListener(AdEventType.AD_COMPLETE, this);
        adEvents.addListener(AdEventType.AD_TIME, this);
    }

    @Override
    public final void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
        this.playlistIndex = playlistItemEvent.getIndex();
        this.audioTracks = null;
        this.position = 0.0d;
        this.duration = 0.0d;
    }

    /**
     * Returns to the state built from the config: first playlist item, configured mute, normal
     * rate, and no tracks or timing. Captions and quality levels are kept.
     */
    public final void resetPlayback() {
        this.state = 1;
        List<PlaylistItem> list = this.config.playlist;
        this.playlist = list;
        this.playlistIndex = 0;
        // The guard keeps an empty or null playlist from throwing on get(0).
        if (list != null && list.size() > this.playlistIndex) {
            PlaylistItem playlistItem = this.playlist.get(this.playlistIndex);
        }
        Objects.requireNonNull(this.config.settings);
        this.muted = this.config.isMute();
        this.playbackRate = 1.0d;
        this.audioTracks = null;
        this.position = 0.0d;
        this.duration = 0.0d;
    }

    @Override
    public final void onAudioTrackChanged(AudioTrackChangedEvent audioTrackChangedEvent) {
        Objects.requireNonNull(audioTrackChangedEvent);
    }

    @Override
    public final void onSeeked(SeekedEvent seekedEvent) {
        this.position = seekedEvent.getPosition();
    }

    @Override
    public final void onLevelsChanged(LevelsChangedEvent levelsChangedEvent) {
        Objects.requireNonNull(levelsChangedEvent);
    }

    @Override
    public final void onLevels(LevelsEvent levelsEvent) {
        this.qualityLevels = levelsEvent.getLevels();
    }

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
    public final void onControlBarVisibility(ControlBarVisibilityEvent controlBarVisibilityEvent) {
        Objects.requireNonNull(controlBarVisibilityEvent);
    }

    @Override
    public final void onAdPause(AdPauseEvent adPauseEvent) {
        this.state = 4;
    }

    @Override
    public final void onPlaybackRateChanged(PlaybackRateChangedEvent playbackRateChangedEvent) {
        this.playbackRate = playbackRateChangedEvent.getPlaybackRate();
    }

    @Override
    public final void onVolume(VolumeEvent volumeEvent) {
        Objects.requireNonNull(volumeEvent);
    }

    @Override
    public final void onViewable(ViewableEvent viewableEvent) {
        this.viewable = viewableEvent.isViewable();
    }

    @Override
    public final void onCaptionsList(CaptionsListEvent captionsListEvent) {
        this.captions = captionsListEvent.getCaptions();
    }

    @Override
    public final void onAdTime(AdTimeEvent adTimeEvent) {
        Objects.requireNonNull(adTimeEvent);
    }

    /**
     * Clears state and timing only; playlist, mute, rate and tracks are left unchanged.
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
    public final void onAudioTracks(AudioTracksEvent audioTracksEvent) {
        this.audioTracks = audioTracksEvent.getAudioTracks();
    }

    @Override
    public final void onSetupError(SetupErrorEvent setupErrorEvent) {
        this.state = 6;
    }

    public final double getDuration() {
        return this.duration;
    }

    @Override
    public final void onTime(TimeEvent timeEvent) {
        this.position = timeEvent.getPosition();
        this.duration = timeEvent.getDuration();
    }

    @Override
    public final void onAdPlay(AdPlayEvent adPlayEvent) {
        this.state = 3;
    }

    @Override
    public final void onMute(MuteEvent muteEvent) {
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
    public final void onError(ErrorEvent errorEvent) {
        this.state = 6;
    }

    @Override
    public final void onAdComplete(AdCompleteEvent adCompleteEvent) {
        this.state = adCompleteEvent.getAdPosition() != 3 ? 5 : 3;
    }

    @Override
    public final void onPlay(PlayEvent playEvent) {
        this.state = 3;
    }

    @Override
    public final void onComplete(CompleteEvent completeEvent) {
        this.state = 5;
    }

    @Override
    public final void onBufferChange(BufferChangeEvent bufferChangeEvent) {
        Objects.requireNonNull(bufferChangeEvent);
    }

    @Override
    public final void onPlaylist(PlaylistEvent playlistEvent) {
        this.playlist = playlistEvent.getPlaylist();
    }

    @Override
    public final void onCaptionsChanged(CaptionsChangedEvent captionsChangedEvent) {
        Objects.requireNonNull(captionsChangedEvent);
    }
}
