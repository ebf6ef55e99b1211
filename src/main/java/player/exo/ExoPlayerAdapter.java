/*
 * Adapts an ExoPlayer-backed PlayerSession to the app's player API and turns ExoPlayer callbacks
 * into player events. setSource and init record the URL, start offset, speed and playlist; load
 * and play pass them to the PlaybackController through prepareMedia, and attachPlayer later hooks
 * this object and a PlayerListener onto the session's analytics and builds the QualityTracker and
 * TrackManager. onTimelineChanged sets isLive, isDvr, seekRange and seekPositionMs, and seek,
 * getPosition and getDuration all read them. Lifecycle pause and resume toggle suspended and
 * replay the latest queued play, and play and load suspend any other adapter held in
 * ActivePlayerHolder.
 */
package player.exo;

import parsing.PlaylistParser;

import playback.SessionConfig;
import playback.SuspendablePlayer;

import app.lifecycle.DestroyAware;
import app.lifecycle.LifecycleEvent;
import app.lifecycle.PauseAware;
import app.lifecycle.ResumeAware;

import models.CaptionTextData;

import core.PlayerCore;

import ads.AdCallbacks;

import core.PlaybackEventType;
import payload.SeekRangePayload;

import range.SeekRange;

import playback.PlaybackListener;

import config.AdConfig;

import player.listeners.PlaybackEventSource;
import player.listeners.PlaybackParametersListener;
import player.listeners.TimelineListener;
import player.listeners.SubtitleOutput;

import player.video.VideoTrack;

import com.google.android.exoplayer2.PlaybackException;

import registry.ErrorRegistry;

import errormap.ErrorInfo;
import errormap.ErrorMapper;

import source.MediaSourceHolder;
import source.SourceFactory;
import source.SourceLoader;

import stats.AdapterEvents;
import stats.EventHandler;
import stats.StatsCollector;

import sink.ExoEventSink;

import tracks.QualityTracker;

import media.CaptionsMapper;
import media.CueInfo;
import media.MediaEntry;

import playlist.AdSource;

import player.bridge.AdBreakTimeUpdater;
import player.bridge.PlayerEventEmitter;
import player.bridge.PlayerStateTracker;

import player.events.PlaybackEventDispatcher;
import player.events.SeekEventDispatcher;

import app.event.CaptionEvent;

import app.player2.PlaybackController;
import app.player2.PlayerAdapter;
import app.player2.PlayerEventSink;
import app.player2.PlayerSession;
import app.player2.TrackManager;


import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.source.hls.HlsTrackMetadataEntry;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.video.VideoSize;
import com.jwplayer.lifecycle.LifecycleEventDispatcher;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Engine calls go through casts of player to PlayerSession and playerApi to PlaybackController, so
 * both must be those types at runtime or the casts throw ClassCastException.
 */
public class ExoPlayerAdapter extends BaseAdapter
    implements SuspendablePlayer, PauseAware, ResumeAware, DestroyAware,
    PlayerCore.Holder, PlaybackEventSource, SubtitleOutput,
    PlaybackListener, PlaybackParametersListener, TimelineListener {

  /**
   * Set only by onTimelineChanged from the manifest and cleared by reset.
   */
  public boolean isLive;
  /**
   * True only for a live stream whose default window position exceeds 120000 ms; it switches
   * getPosition, getDuration and resolveSeekPosition to their DVR branches.
   */
  public boolean isDvr;
  /**
   * Set in init when the source JSON has an "adType" key; while true, onTimelineChanged does not
   * dispatch SEEK_RANGE.
   */
  private boolean isAd;
  /**
   * Raised by seek and cleared by reportSeeked on READY or ENDED, so each seek yields at most one
   * seeked event; load clears it.
   */
  private boolean seekPending;
  /**
   * Comes from setSource's rate and is replaced by each non-null onPlaybackParametersChanged, then
   * passed to the controller in prepareMedia.
   */
  private float playbackSpeed;
  /**
   * Read and written only under this object's lock, through isAutoPlay, play and setSource.
   */
  private boolean autoPlay;
  /**
   * Makes sendItemLoaded fire once, on the first READY after load clears it.
   */
  private boolean started;
  /**
   * -1 means no start offset; otherwise milliseconds from setSource.
   */
  private long startTimeMs;
  /**
   * Default position of the first timeline window; seek uses it as the target when it jumps to the
   * default position in DVR mode.
   */
  private long windowPositionMs;
  /**
   * In DVR mode getPosition returns this value, not the playhead; -25000 is the "nothing recorded"
   * sentinel set by the constructor and reset.
   */
  public long seekPositionMs;
  /**
   * Set by init and compared with the ad config's defaultIndex to decide whether stats are
   * collected.
   */
  private int index;
  /**
   * Gates the buffering state event; onPause clears it and a READY with playWhenReady sets it
   * again.
   */
  private boolean shouldResume;
  /**
   * Set by onPause and cleared by onResume; while set, play prepares or resumes with playWhenReady
   * false and queues itself.
   */
  private boolean suspended;
  /**
   * Together with savedVolume: while muted, volume() stores the level without applying it, and
   * unmuting restores savedVolume.
   */
  private boolean muted;
  private float savedVolume;
  /**
   * Whether seek may call seekToDefaultPosition when a DVR seek targets the recorded position.
   */
  private boolean seekToDefaultAllowed;

  /**
   * Values in whole seconds from the first timeline window; null until the first non-empty
   * timeline.
   */
  private SeekRange seekRange;

  /**
   * Null until attachPlayer and again after reset, so every getter and control method checks it.
   */
  public PlayerAdapter player;
  public PlayerCore playerCore;

  private final Handler handler;
  private final PlayerEventSink playerApi;

  private final MediaSourceHolder mediaSourceHolder;
  private final PlayerStateTracker stateTracker;
  private final AdConfig config;
  private final EventSink eventSink;
  private final SourceFactory sourceFactory;
  private final PlaylistParser playlistParser;
  private final AdBreakTimeUpdater positionUpdater;
  private SourceLoader sourceLoader;
  private EventHandler eventHandler;
  private PlayerListener playerListener;
  private QualityTracker qualityTracker;
  private CaptionsMapper captionsMapper;
  private SeekEventDispatcher captionsDispatcher;
  private SeekEventDispatcher secondaryCaptionsDispatcher;
  private AdCallbacks captionTracksListener;
  private List<MediaEntry> tracks;
  /**
   * Actions queued while suspended; onResume runs only the last one and discards the rest.
   */
  private List<Runnable> pendingActions;
  private final StatsCollector statsCollector;
  /**
   * HLS audio group of the current video variant, "" when none is found; null forces
   * onVideoSizeChanged to rebuild the audio track list.
   */
  private String currentAudioGroup;
  private AdapterEvents adapterEvents;
  private ActivePlayerHolder activePlayerHolder;
  private PlaybackEventDispatcher eventDispatcher;

  private AdSource playlist;
  private TrackManager tracksManager;

  /**
   * Registers for pause, resume and destroy lifecycle events and sets positionUpdater.provider to
   * this, so time updates read position from this adapter.
   */
  public ExoPlayerAdapter(AdConfig config, LifecycleEventDispatcher dispatcher, Handler handler, PlayerEventSink playerApi,
      PlayerStateTracker stateTracker, MediaSourceHolder mediaSourceHolder, EventSink eventSink, EventHandler eventHandler,
      SourceLoader sourceLoader, SourceFactory sourceFactory, PlaylistParser playlistParser, AdapterEvents adapterEvents,
      Boolean allowSeekToDefault, AdCallbacks captionTracksListener, CaptionsMapper captionsMapper, SeekEventDispatcher captionsDispatcher,
      SeekEventDispatcher secondaryCaptionsDispatcher, AdBreakTimeUpdater positionUpdater, PlayerEventEmitter emitter,
      SessionConfig sessionConfig, ActivePlayerHolder activePlayerHolder, PlaybackEventDispatcher eventDispatcher,
      StatsCollector statsCollector)
  {
    super(emitter, sessionConfig);

    this.pendingActions = new ArrayList<>();
    this.muted = false;
    this.savedVolume = 1;
    this.currentAudioGroup = null;
    this.index = 0;
    this.playbackSpeed = 1;
    this.startTimeMs = -1;
    // Sentinel for "no seek position recorded"; see onTimelineChanged.
    this.seekPositionMs = -25000L;
    this.shouldResume = true;
    this.stateTracker = stateTracker;
    this.config = config;
    this.handler = handler;
    this.playerApi = playerApi;
    this.mediaSourceHolder = mediaSourceHolder;
    this.eventSink = eventSink;
    this.eventHandler = eventHandler;
    this.sourceLoader = sourceLoader;
    this.sourceFactory = sourceFactory;
    this.playlistParser = playlistParser;
    this.captionTracksListener = captionTracksListener;
    this.adapterEvents = adapterEvents;
    this.captionsMapper = captionsMapper;
    this.captionsDispatcher = captionsDispatcher;
    this.secondaryCaptionsDispatcher = secondaryCaptionsDispatcher;
    this.eventDispatcher = eventDispatcher;
    this.statsCollector = statsCollector;

    // Unboxing a null Boolean would throw NullPointerException, so null is treated as allowed.
    if (allowSeekToDefault == null) {
      this.seekToDefaultAllowed = true;
    } else {
      this.seekToDefaultAllowed = allowSeekToDefault;
    }

    this.positionUpdater = positionUpdater;
    dispatcher.addObserver(LifecycleEvent.ON_PAUSE, this);
    dispatcher.addObserver(LifecycleEvent.ON_RESUME, this);
    dispatcher.addObserver(LifecycleEvent.ON_DESTROY, this);
    positionUpdater.provider = this;
    this.activePlayerHolder = activePlayerHolder;
  }

  /**
   * Sends state code 3 and hands URL, start offset, content type, playlist, speed, tracks and
   * autoPlay to the controller; load calls it with false, play with its computed flag, and
   * onPlayerError with true after a live-window reset.
   */
  private void prepareMedia(boolean playWhenReady) {
    String url = getSourceUrl();
    int contentType = this.contentType;
    long startTimeMs = this.startTimeMs;
    this.eventEmitter.sendState(this.playerId, 3);
    ((PlaybackController) this.playerApi).addPlaybackListener(this);
    ((PlaybackController) this.playerApi).play(
        url,
        playWhenReady,
        startTimeMs,
        true,
        contentType,
        this.playlist,
        this.playbackSpeed,
        this.tracks,
        this.isAutoPlay()
    );
  }

  /**
   * Position is converted from milliseconds to seconds, so 12500 ms is reported as 12.5.
   */
  private void reportSeeked() {
    if (this.seekPending) {
      this.seekPending = false;
      this.eventEmitter.sendSeeked(this.playerId, this.getPosition() / 1000.0);
    }
  }

  /**
   * Converts seconds to milliseconds and resolves negative values as offsets from the end. Without
   * DVR, -10 s with duration 60000 gives 50000 and 90 s is clamped to 60000. In DVR mode
   * getDuration is negative, so its absolute value is used: duration -300000 and -30 s give
   * 270000; positive DVR values pass unchanged.
   */
  private long resolveSeekPosition(float seconds) {
    long seekPosition = (long) (seconds * 1000.0F);
    long duration = this.getDuration();

    return this.isDvr
        ? (seekPosition < 0 ? Math.abs(duration) + seekPosition : seekPosition)
        : (seekPosition < 0 ? duration + seekPosition : Math.min(seekPosition, duration));
  }

  /**
   * Clears live and DVR state and the seek sentinel, releases through the controller, and re-adds
   * this playback listener. It then removes every listener attachPlayer registered, so the two
   * lists must stay in step, and drops player so getters return 0 until the next attachPlayer.
   */
  private void reset(boolean resetPlayer) {
    this.isDvr = false;
    this.isLive = false;
    this.windowPositionMs = 0;
    this.seekPositionMs = -25000L;
    ((PlaybackController) this.playerApi).release(resetPlayer);
    ((PlaybackController) this.playerApi).addPlaybackListener(this);

    if (this.player != null) {
      ((PlayerSession) this.player).getAnalytics().removePlaybackParametersListener(this);
      ((PlayerSession) this.player).getAnalytics().removeEventListener(this);
      ((PlayerSession) this.player).getAnalytics().removeCueListener(this);
      ((PlayerSession) this.player).getAnalytics().removeEventListener(this.playerListener);
      ((PlayerSession) this.player).getAnalytics().removeTimelineListener(this);
      ((PlayerSession) this.player).getAnalytics().removeTimelineListener(this.eventHandler);
      ((PlayerSession) this.player).getAnalytics().setMetadataListener(null);
      this.player = null;
    }

    this.currentAudioGroup = null;
  }

  /**
   * Synchronized to pair with the locked writes in play and setSource, so callback threads see the
   * current flag.
   */
  private synchronized boolean isAutoPlay() {
    return this.autoPlay;
  }

  @Override
  public final synchronized void onPlaybackParametersChanged(PlaybackParameters parameters) {
    if (parameters == null) {
      if (this.player != null) {
        ((PlayerSession) this.player).exoPlayer.setPlaybackParameters(new PlaybackParameters(1.0F));
      }
    } else {
      this.playbackSpeed = parameters.speed;
      this.eventEmitter.sendPlaybackRateChanged(this.playerId, this.playbackSpeed);
    }
  }

  @Override
  public final void onPlayerError(PlaybackException error) {
    error.printStackTrace();
    if (this.isLiveWindowError(error)) {
      ((PlayerSession) this.player).resetPlayer();
      this.reset(true);
      this.prepareMedia(true);
    } else {
      ErrorInfo errorInfo = ErrorMapper.map(error);
      ErrorRegistry errorRegistry = this.sourceFactory.errorRegistry;
      errorRegistry.errors.put(errorRegistry.nextId, error);
      this.eventEmitter.sendError(this.playerId, errorInfo.category, errorInfo.detail, errorRegistry.nextId++);
      ((ExoEventSink) this.eventSink).errorReporter.reportError(error);
    }
  }

  /**
   * Only source-type ExoPlaybackExceptions qualify; the cause chain is walked until getCause
   * returns null, so a wrapped BehindLiveWindowException also counts.
   */
  private boolean isLiveWindowError(Exception error) {
    if (error instanceof ExoPlaybackException) {
      ExoPlaybackException exception = (ExoPlaybackException) error;
      if (exception.type == ExoPlaybackException.TYPE_SOURCE) {
        Throwable throwable = exception.getSourceException();

        while (throwable != null) {
          if (throwable instanceof BehindLiveWindowException) {
            return true;
          }

          throwable = throwable.getCause();
        }
      }
    }

    return false;
  }

  @Override
  public void seek(float time) {
    this.seekPending = true;
    long targetPositionMs = this.resolveSeekPosition(time);
    long currentPositionMs = this.resolveSeekPosition(this.seekPositionMs / 1000L);
    // Only a target equal to Long.MAX_VALUE fails this check.
    boolean targetInRange = targetPositionMs < Long.MAX_VALUE;

    if (this.player != null && targetInRange) {
      if (this.isDvr && targetPositionMs == currentPositionMs && this.seekToDefaultAllowed) {
        this.seekPositionMs = this.windowPositionMs;
        this.eventEmitter.sendSeeking(this.playerId);
        ((PlayerSession) this.player).exoPlayer.seekToDefaultPosition();
      } else {
        this.eventEmitter.sendSeeking(this.playerId);
        long targetPosition = Math.abs(targetPositionMs);
        ((PlayerSession) this.player).exoPlayer.seekTo(targetPosition);
        this.seekPositionMs = targetPosition;
      }
    }
  }

  @Override
  public void play() {
    // Mark this adapter as the active player and suspend any other active one.
    ActivePlayerHolder holder = this.activePlayerHolder;
    SuspendablePlayer existingActive = holder.activePlayer;

    if (existingActive != null && existingActive != this) {
      existingActive.suspend();
    }

    holder.activePlayer = this;
    ((PlaybackController) this.playerApi).resetView();
    boolean autoPlayPending = this.isAutoPlay();

    if (autoPlayPending) {
      ((ExoEventSink) this.eventSink).reset();
      synchronized (this) {
        this.autoPlay = false;
      }
    }

    // Null until a non-empty timeline has arrived.
    if (this.seekRange != null) {
      this.eventEmitter.sendSeekableRangeChanged(this.playerId, 0, this.seekRange.end);
      this.eventDispatcher.dispatch(PlaybackEventType.SEEK_RANGE, new SeekRangePayload(this.playerCore, this.seekRange));
    }

    if (this.player != null) {
      ((PlaybackController) this.playerApi).restoreView();
      PlayerAdapter currentPlayer = this.player;
      boolean playWhenReady = false;
      // Suspended playback goes through handleBackgroundPlay and keeps playWhenReady false.
      if (this.suspended) {
        this.playerCore.handleBackgroundPlay();
      } else {
        playWhenReady = true;
      }
      ((PlayerSession) currentPlayer).exoPlayer.setPlayWhenReady(playWhenReady);
    } else {
      ((PlaybackController) this.playerApi).restoreView();
      this.reset(false);
      boolean playWhenReady = false;
      if (this.suspended) {
        this.playerCore.handleBackgroundPlay();
      } else {
        playWhenReady = true;
      }
      this.prepareMedia(playWhenReady);
    }

    if (this.suspended) {
      this.playerCore.handleBackgroundPlay();
      // When suspended, an action is queued. onResume posts only the most recent one and discards
      // the rest.
      this.pendingActions.add(this::play);
    }
  }

  @Override
  public void pause() {
    if (this.player != null) {
      ((PlayerSession) this.player).exoPlayer.setPlayWhenReady(false);
      this.eventEmitter.sendState(this.playerId, 2);
    }
  }

  @Override
  public void load() {
    this.eventEmitter.sendState(this.playerId, 3);

    if (!this.isAutoPlay()) {
      ((ExoEventSink) this.eventSink).reset();

      ActivePlayerHolder holder = this.activePlayerHolder;
      SuspendablePlayer existingActive = holder.activePlayer;

      if (existingActive != null && existingActive != this) {
        existingActive.suspend();
      }

      holder.activePlayer = this;
    }

    this.started = false;
    this.seekPending = false;
    this.reset(true);
    this.prepareMedia(false);
  }

  @Override
  public final void onTimelineChanged(Timeline timeline, Object manifest) {
    if (!timeline.isEmpty()) {
      Timeline.Window window = new Timeline.Window();
      timeline.getWindow(0, window);
      this.windowPositionMs = window.getDefaultPositionMs();
      this.seekRange = new SeekRange(
          (window.isLive ? window.getDefaultPositionMs() : window.getDurationMs()) / 1000L,
          window.getDefaultPositionMs() / 1000L
      );

      if (!this.isAutoPlay()) {
        // Held back during autoplay; play sends it once autoplay is consumed.
        this.eventEmitter.sendSeekableRangeChanged(this.playerId, 0, this.seekRange.end);
      }

      // HLS is live when its media playlist has no end tag and DASH when the manifest is dynamic;
      // any other manifest is treated as not live.
      boolean isLiveStream = false;
      if (manifest instanceof HlsManifest) {
        isLiveStream = !((HlsManifest) manifest).mediaPlaylist.hasEndTag;
      } else if (manifest instanceof DashManifest) {
        isLiveStream = ((DashManifest) manifest).dynamic;
      }

      this.isLive = isLiveStream;
      // A default position of 300000 ms makes a live stream DVR; 60000 leaves it plain live.
      this.isDvr = this.isLive && this.windowPositionMs > 120000L;
      // Replaces the sentinel with the window's start, in milliseconds, so DVR seek and
      // getPosition start from a real value.
      if (this.isDvr && this.seekPositionMs == -25000L) {
        this.seekPositionMs = this.seekRange.start * 1000L;
      }

      if (!this.isAd && !this.isAutoPlay()) {
        this.eventDispatcher.dispatch(PlaybackEventType.SEEK_RANGE, new SeekRangePayload(this.playerCore, this.seekRange));
      }
    }
  }

  @Override
  public final void onVideoSizeChanged(VideoSize videoSize) {
    if (this.player instanceof PlayerSession) {
      PlayerSession playerSession = (PlayerSession) this.player;
      List<Format> formats = playerSession.getFormats(0);
      int selectedVideoIndex = playerSession.selectedVideoIndex;

      Format format = playerSession.exoPlayer.getVideoFormat();
      String audioTrackGroup = "";
      Metadata metadata = format.metadata;
      // The labeled block lets the nested loops stop at the first variant with a non-null audio
      // group.
      metadataFound:
      {
        if (metadata != null && metadata.length() > 0) {
          for (int j = 0; j < format.metadata.length(); ++j) {
            if (format.metadata.get(j) instanceof HlsTrackMetadataEntry) {
              for (Iterator<HlsTrackMetadataEntry.VariantInfo> variants = ((HlsTrackMetadataEntry) format.metadata.get(j)).variantInfos.iterator(); variants.hasNext(); ) {
                HlsTrackMetadataEntry.VariantInfo variant = variants.next();

                if (variant.audioGroupId != null) {
                  audioTrackGroup = variant.audioGroupId;
                  break metadataFound;
                }
              }
            }
          }
        }
      }

      // Because currentAudioGroup is null after setSource and reset, the first format change
      // always rebuilds the list, even for an empty group.
      if (!audioTrackGroup.equals(this.currentAudioGroup)) {
        this.currentAudioGroup = audioTrackGroup;
        TrackManager trackManager = this.tracksManager;
        List<Format> audioFormats = ((PlayerSession) trackManager.playerAdapter).getFormats(1);
        // The audio selection returns to index 0 whenever the list is rebuilt.
        trackManager.selectedIndices[1] = 0;

        // With no group and at least one format the full audio list is used; otherwise only
        // formats whose HLS group id equals the group are kept, which may leave the list empty.
        if (audioTrackGroup.isEmpty() && audioFormats.size() > 0) {
          trackManager.setAudioTracks(audioFormats);
        } else {
          // Keep only the audio renditions of the current variant's group
          List<Format> groupFormats = new ArrayList<>();
          for (Format audioFormat : audioFormats) {
            Metadata audioMetadata = audioFormat.metadata;
            if (audioMetadata != null && audioMetadata.length() > 0) {
              for (int j = 0; j < audioFormat.metadata.length(); ++j) {
                if (audioFormat.metadata.get(j) instanceof HlsTrackMetadataEntry) {
                  String groupId = ((HlsTrackMetadataEntry) audioFormat.metadata.get(j)).groupId;
                  if (groupId != null && groupId.equals(audioTrackGroup)) {
                    groupFormats.add(audioFormat);
                  }
                }
              }
            }
          }
          trackManager.setAudioTracks(groupFormats);
        }
      }

      // Bitrates fall back to peak when the average is 0 or less, so a listed format with average
      // -1 and peak 2000000 matches a current format averaging 2000000.
      for (int i = 0; i < formats.size(); ++i) {
        Format listedFormat = formats.get(i);

        if (listedFormat.height == format.height && listedFormat.width == format.width) {
          int listedBitrate = listedFormat.averageBitrate;
          if (listedBitrate <= 0) {
            listedBitrate = listedFormat.peakBitrate;
          }

          int currentBitrate = format.averageBitrate;
          if (currentBitrate <= 0) {
            currentBitrate = format.peakBitrate;
          }

          // The early return means the first matching format wins, and nothing is sent when the
          // match is already selected.
          if (listedBitrate == currentBitrate && selectedVideoIndex != i) {
            playerSession.selectedVideoIndex = i;
            VideoTrack engineTrack = this.tracksManager.findMatchingTrack(format);

            if (engineTrack != null) {
              TrackManager trackManager = this.tracksManager;
              trackManager.eventSink.sendVisualQuality(trackManager.sourceId, true, engineTrack, "AUTO");
            }
            return;
          }
        }
      }
    }
  }

  @Override
  public final void onCues(List<Cue> cues) {
    List<CueInfo> cueInfoList = new ArrayList<>();

    for (Cue cue : cues) {
      CueInfo cueInfo = new CueInfo(
          cue.text,
          cue.textAlignment,
          cue.multiRowAlignment,
          cue.line,
          cue.lineType,
          cue.lineAnchor,
          cue.position,
          cue.positionAnchor,
          cue.size,
          cue.windowColorSet,
          cue.windowColor,
          cue.textSizeType,
          cue.textSize,
          cue.verticalType,
          cue.shearDegrees
      );

      cueInfoList.add(cueInfo);
    }

    this.captionsDispatcher.dispatch(CaptionEvent.CAPTION_TEXT, new CaptionTextData(this.playerCore, cueInfoList));
    this.secondaryCaptionsDispatcher.dispatch(CaptionEvent.CAPTION_TEXT, new CaptionTextData(this.playerCore, cueInfoList));
  }

  @Override
  public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    boolean isPaused = !playWhenReady;
    int state = this.player == null ? Player.STATE_IDLE : ((PlayerSession) this.player).exoPlayer.getPlaybackState();
    if (isPaused) {
      this.positionUpdater.handler.removeCallbacks(this.positionUpdater.timeUpdateTask);
    }

    boolean readyAndPlaying = this.player != null && ((PlayerSession) this.player).exoPlayer.getPlayWhenReady() && state == Player.STATE_READY;
    if (readyAndPlaying) {
      this.positionUpdater.postTimeUpdate();
    }

    switch (playbackState) {
      case Player.STATE_READY:
        this.reportSeeked();

        int trackedState = this.stateTracker.state;
        // Tracked codes 4 and 2 are the ones this adapter sends for buffering and for pause; if
        // one is tracked and the engine is not set to play, code 2 is sent again.
        boolean userWantsPlay = trackedState == 4 || trackedState == 2;
        if (userWantsPlay && !playWhenReady) {
          this.eventEmitter.sendState(this.playerId, 2);
        }

        String id = this.playerId;

        if (!this.started) {
          this.started = true;
          this.eventEmitter.sendItemLoaded(id);
        }

        // Only while playing: stats record playback, the sink's error state is reset, and code 1
        // is sent.
        if (playWhenReady) {
          this.statsCollector.onPlaying();
          ((ExoEventSink) this.eventSink).resetError();

          // Load the available tracks once, when playback first starts
          TrackManager trackManager = this.tracksManager;
          // The manager is bound to the current session before any formats are read from it.
          PlayerAdapter sessionPlayer = trackManager.playerAdapter = this.player;
          // Tracks load once per TrackManager; attachPlayer creates a new one, so each session
          // loads again.
          if (!trackManager.tracksLoaded) {
            PlayerSession session = (PlayerSession) sessionPlayer;
            List<Format> videoFormats = session.getFormats(0);
            List<Format> audioFormats = session.getFormats(1);
            List<Format> textFormats = session.getFormats(2);

            // With neither video nor audio formats the load is skipped and retried at the next
            // playing READY.
            if (videoFormats.size() > 0 || audioFormats.size() > 0) {
              trackManager.updateVideoTracks(videoFormats);
              // Without video the audio list is set here, with selection at index 0.
              if (videoFormats.size() == 0) {
                trackManager.selectedIndices[1] = 0;
                trackManager.setAudioTracks(audioFormats);
              }

              QualityTracker captions = (QualityTracker) trackManager.qualityListener;
              ((PlayerSession) captions.player).resetTextTracks();
              captions.loadFormats(textFormats);
              // The tracks-loaded callback fires only for more than one caption track.
              if (captions.tracks.size() > 1) {
                captions.listener.onTracksLoaded(captions.tracks, captions.index);
              }

              ((PlayerSession) captions.player).setSelectedTrack(2, captions.selectedTrack);
              // -1 means no caption selected, so the text track is enabled only otherwise.
              if (captions.selectedTrack != -1) {
                ((PlayerSession) captions.player).enableTextTrack();
              }

              trackManager.tracksLoaded = true;
            }
          }

          this.eventEmitter.sendState(this.playerId, 1);
        }

        // Once true, shouldResume stays true until onPause clears it, so buffering is reported only
        // after playback was wanted.
        this.shouldResume = playWhenReady || this.shouldResume;
        break;

      case Player.STATE_BUFFERING:
        // Buffering is not reported during autoplay or after onPause until playback is wanted
        // again.
        if (this.shouldResume && !this.isAutoPlay()) {
          this.eventEmitter.sendState(this.playerId, 4);
        }
        break;

      // The end reports a pending seek, sends code 6, records stats and stops time updates.
      case Player.STATE_ENDED:
        this.reportSeeked();
        this.eventEmitter.sendState(this.playerId, 6);
        this.statsCollector.onEnded();
        this.positionUpdater.handler.removeCallbacks(this.positionUpdater.timeUpdateTask);
    }
  }

  @Override
  public final void onIdle() {}

  @Override
  public final void onDestroy() {
    this.reset(true);
    this.positionUpdater.handler.removeCallbacks(this.positionUpdater.timeUpdateTask);
  }

  @Override
  public final void onPause() {
    this.shouldResume = false;
    this.suspended = true;
  }

  @Override
  public final void onResume() {
    this.suspended = false;
    if (!this.pendingActions.isEmpty()) {
      this.handler.post(this.pendingActions.get(this.pendingActions.size() - 1));
      this.pendingActions.clear();
    }
  }

  @Override
  public final void suspend() {
    ((PlaybackController) this.playerApi).hideControls();
  }

  @Override
  public void destroy() {
    this.reset(true);
    this.positionUpdater.handler.removeCallbacks(this.positionUpdater.timeUpdateTask);
  }

  @Override
  public final PlayerEventSink getPlayerContext() {
    return this.playerApi;
  }

  @Override
  public void setSource(String url, String title, String playlistJson, float startSec, boolean autoPlay, float rate) {
    super.setSource(url, title, playlistJson, startSec, autoPlay, rate);

    // Reset the audio group so that the next video format change updates the audio tracks
    this.currentAudioGroup = null;

    // Determine if statistics should be collected
    int defaultIndex = 0;
    // Without an ad config, or with a null defaultIndex, the default index is 0.
    AdConfig adConfig = this.playerCore.getAdConfig();

    if (adConfig != null) {
      Integer index = this.playerCore.getAdConfig().defaultIndex;
      defaultIndex = index == null ? 0 : index;
    }

    // Stats run only for an autoplaying item at the default index; index 2 with defaultIndex 2 and
    // autoPlay true enables them.
    this.statsCollector.statsEnabled = autoPlay && this.index == defaultIndex;

    // Set up source URL and playback configuration
    this.setSourceUrl(UrlFormatter.format(url));
    // playbackSpeed takes the rate argument as it is.
    this.playbackSpeed = rate;
    // A startSec of -1 means no start offset. Other values are seconds converted to milliseconds,
    // so 12.5 gives 12500.
    this.startTimeMs = startSec != -1.0F ? (int) (startSec * 1000.0F) : -1L;

    // Parse playlist JSON and extract media entries
    this.playlist = null;
    this.tracks = null;

    // If the JSON does not parse, playlist and tracks stay null.
    try {
      this.playlist = this.playlistParser.parse(playlistJson);
    } catch (JSONException jsonException) {
      jsonException.printStackTrace();
    }

    if (this.playlist != null) {
      List<MediaEntry> processedEntries = new ArrayList<>();
      for (MediaEntry entry : this.playlist.getTracks()) {
        // Only entries of kind 1 are kept, each rebuilt with a formatted file URL; the rest are
        // dropped.
        if (entry.getKind() == 1) {
          MediaEntry.MediaEntryBuilder entryBuilder = new MediaEntry.MediaEntryBuilder(entry);
          entryBuilder.setFile(UrlFormatter.format(entry.getFile()));
          processedEntries.add(entryBuilder.build());
        }
      }

      this.tracks = processedEntries;
    }

    // autoPlay is published last, under the lock read by isAutoPlay.
    synchronized (this) {
      this.autoPlay = autoPlay;
    }
  }

  @Override
  public final void attachPlayer(PlayerAdapter adapter) {
    this.player = adapter;
    if (adapter instanceof PlayerSession) {
      EventHandler eventHandler = this.eventHandler;
      PlayerSession session = (PlayerSession) adapter;
      eventHandler.reset();
      eventHandler.session = session;
    }

    this.playerListener = new PlayerListener(this.player, this.eventEmitter, this.sourceLoader, this.adapterEvents, this.playerId, this.playerCore, this.statsCollector);
    ((PlayerSession) this.player).getAnalytics().addEventListener(this);
    ((PlayerSession) this.player).getAnalytics().addTimelineListener(this);
    ((PlayerSession) this.player).getAnalytics().addTimelineListener(this.eventHandler);
    ((PlayerSession) this.player).getAnalytics().addCueListener(this);
    ((PlayerSession) this.player).getAnalytics().setMetadataListener(this.playerListener);
    ((PlayerSession) this.player).getAnalytics().addEventListener(this.playerListener);
    ((PlayerSession) this.player).getAnalytics().addPlaybackParametersListener(this);

    // The config's caption id is the default choice.
    String selectedTrackId = this.config.getCaptionTrackId();

    // Carry over the previously selected track, if any
    if (this.qualityTracker != null) {
      List<MediaEntry> captionTracks = this.qualityTracker.tracks;
      int selectedCaptionIndex = this.qualityTracker.index;

      // The previously selected track id carries over only when the old tracker's index is in
      // range and the entry has an id. Otherwise the config's caption track id is used.
      if (selectedCaptionIndex >= 0
              && selectedCaptionIndex < captionTracks.size()) {
        String trackId = captionTracks.get(selectedCaptionIndex).getId();
        if (trackId != null) {
          selectedTrackId = trackId;
        }
      }
    }

    this.qualityTracker = new QualityTracker(this.config, this.player, this.captionTracksListener, selectedTrackId);
    this.tracksManager = new TrackManager(this.player, this.eventEmitter, this.playerId, this.qualityTracker, this.config, this.handler);

    // The source holder gets the new manager so it works with the current session.
    if (this.mediaSourceHolder != null) {
      this.mediaSourceHolder.trackManager = this.tracksManager;
    }

    // Reapplies the tracked mute state to the new session; player is set here, so mute does not
    // return early.
    this.mute(this.stateTracker.muted);
    this.eventEmitter.sendStartTimers(this.playerId);
  }

  @Override
  public final synchronized long getPosition() {
    return this.player == null ? 0 : (this.isDvr ? this.seekPositionMs : ((PlayerSession) this.player).getPosition());
  }

  @Override
  public final synchronized long getDuration() {
    if (this.player != null) {
      return this.isLive && !this.isDvr ? -1000L : (this.isDvr ? ((PlayerSession) this.player).getDuration() * -1L : ((PlayerSession) this.player).getDuration());
    } else {
      return 0;
    }
  }

  @Override
  public int getBufferPercentage() {
    return this.player == null ? 0 : ((PlayerSession) this.player).exoPlayer.getBufferedPercentage();
  }

  @Override
  public void volume(float percentage) {
    if (this.player == null) {
      return;
    }

    this.savedVolume = percentage;
    if (!this.muted) {
      ((PlayerSession) this.player).exoPlayer.setVolume(percentage);
    }

    this.eventEmitter.sendVolume(this.playerId, percentage);
  }

  @Override
  public void mute(boolean setMuted) {
    if (this.player == null) {
      return;
    }

    this.muted = setMuted;
    if (this.muted) {
      this.savedVolume = ((PlayerSession) this.player).exoPlayer.getVolume();
      ((PlayerSession) this.player).exoPlayer.setVolume(0.0F);
    } else {
      ((PlayerSession) this.player).exoPlayer.setVolume(this.savedVolume);
    }
  }

  @Override
  public void setPlayerCore(PlayerCore playerCore) {
    this.playerCore = playerCore;
  }

  @Override
  public void setCurrentQuality(int index) {
    this.tracksManager.selectTrack(0, index);
  }

  @Override
  public void setCurrentAudioTrack(int index) {
    this.tracksManager.selectTrack(1, index);
  }

  @Override
  public void setSubtitlesTrack(int index) {
    if (this.tracksManager != null) {
      this.tracksManager.selectTrack(2, index);
    }
  }

  @Override
  public void setPlaybackRate(float playbackRate) {
    if (this.player != null) {
      ((PlayerSession) this.player).exoPlayer.setPlaybackParameters(new PlaybackParameters(playbackRate));
    }
  }

  @Override
  public boolean isAudioFile() {
    if (this.player == null) {
      return false;
    } else {
      List<Format> audioTracks = ((PlayerSession) this.player).getFormats(1);
      List<Format> videoQualities = ((PlayerSession) this.player).getFormats(0);
      List<Format> subtitleTracks = ((PlayerSession) this.player).getFormats(2);
      return !audioTracks.isEmpty() && videoQualities.isEmpty() && subtitleTracks.isEmpty();
    }
  }

  @Override
  public final synchronized long getPlayerPosition() {
    return this.player != null ? ((PlayerSession) this.player).getPosition() : 0;
  }

  @Override
  public void stop() {
    this.reset(true);
  }

  @Override
  public void init(String sourceConfig, String id, int index) {
    this.playlist = null;
    try {
      JSONObject sourceConfigObject = new JSONObject(sourceConfig);
      this.playlist = this.playlistParser.parseJson(sourceConfigObject);
      this.isAd = sourceConfigObject.has("adType");
    } catch (JSONException jsonException) {
      jsonException.printStackTrace();
    }

    this.playerId = id;
    this.index = index;
  }

  /**
   * Like isAudioFile, but text formats do not count.
   */
  public final boolean hasAudioOnly() {
    if (this.player == null) {
      return false;
    } else {
      List<Format> audioTracks = ((PlayerSession) this.player).getFormats(1);
      List<Format> videoTracks = ((PlayerSession) this.player).getFormats(0);
      return !audioTracks.isEmpty() && videoTracks.isEmpty();
    }
  }

  /**
   * Has no members; code that uses the sink casts it to ExoEventSink.
   */
  public interface EventSink {}
}
