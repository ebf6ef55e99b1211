/*
 * Keeps the player's UI state in LiveData holders that screens observe, and forwards button
 * actions to the playback controller, fullscreen toggle, cast controller and web player. attach
 * registers this object with the playback, playlist, seek, caption, buffer, ad, setup, fullscreen,
 * mute, seek-range and feed dispatchers, and detach removes those registrations again. Each event
 * handler rewrites some holders and may show or hide the controls through setVisibility, which is
 * gated by ad state. Fields such as hasError, pendingPlay, playlistIndex and currentTrackIndex
 * carry state from one handler to the next. The expected order of calls is the constructor,
 * attach, any events, detach, then release.
 */
package app.observers;

import player.events.TimeEventDispatcher;
import player.events.PlayerEventDispatcher;
import player.events.EventBus;
import player.events.MuteEventDispatcher;
import player.events.FullscreenEventDispatcher;
import player.events.SeekEventDispatcher;
import player.events.VolumeEventDispatcher;
import player.events.LoadEventDispatcher;
import player.events.AdEventDispatcher;
import player.events.PlaybackEventDispatcher;
import player.events.ErrorEventDispatcher;

import bridge.PlayerBridge;

import wrapper.PlaylistWrapper;

import events.IdleEvent;
import models.AdBreakEndData;
import events.AdStateEvent;
import events.SeekedEvent;
import models.AdBreakStartData;
import models.BufferChangeData;
import app.event.PlaylistEvent;
import events.CuesEvent;
import payload.MuteData;
import app.event.FullscreenEvent;
import events.PauseEvent;
import eventdata.ContentStartEvent;
import models.SetupErrorData;
import events.PlaybackRateEvent;
import events.PlayerError;
import models.CaptionsListData;
import player.data.PlaylistItemData;
import events.TimeEvent;
import events.SeekStartEvent;
import models.CaptionsChangedData;

import payload.AdBreakEndEvent;
import payload.PlaylistCompleteEvent;
import payload.SeekingEvent;
import payload.MuteEvent;
import payload.AdBreakStartEvent;
import payload.BufferChangeEvent;
import payload.PlaylistDataEvent;
import payload.FirstFrameEvent;
import payload.CaptionsChangedEvent;
import payload.FullscreenStateEvent;
import payload.SetupErrorEvent;
import payload.PlaybackRateChangedEvent;
import payload.ErrorEvent;
import payload.CaptionsListEvent;
import payload.PlaylistItemEvent;
import payload.PlayEvent;

import app.event.SetupEvent;
import app.event.PlaybackEvent;
import app.event.VolumeEvent;
import app.event.SeekEvent;
import app.event.CaptionEvent;
import app.event.BufferEvent;
import app.event.AdEvent2;

import app.player.PlayerControl;
import playback.DefaultPlaybackController;
import app.player.CastController;

import related.RelatedFeedController;

import seekrange.EventsListener;
import payload.SeekRangePayload;
import core.PlaybackEventType;

import player.PlayerComponent;
import core.PlayerCore;
import player.PlayerState;

import config.AdConfig;
import feeds.FeedListener;
import web.FeedLoadedEvent;
import web.WebViewBridge;
import ads.AdsManager;
import menu.MenuHost;
import ui.UiComponents;
import chapters.ChaptersHandler;
import menu.MenuContext;
import thumbnails.ThumbnailProvider;
import state.StreamType;
import cues.QualityLevel;
import media.MediaEntry;
import range.SeekRange;
import playlist.AdSource;
import model.Chapter;
import player.bridge.PlaybackSettings;
import enums.EnumValues;
import player.exo.ExoPlayerAdapter;
import selection.RelatedItemSelection;
import feed.RelatedFeedUpdate;
import tracking.Tracker;
import async.Scope;
import tasks.ObserveTask;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ViewModel for holding and managing UI data for the player.
 */
public final class PlayerViewModel extends MenuItemBase implements EventsListener, PlayerCore.ErrorListener,
        AdBreakStartEvent, AdBreakEndEvent, BufferChangeEvent, CaptionsChangedEvent, CaptionsListEvent,
        ErrorEvent, FirstFrameEvent, FullscreenStateEvent, payload.IdleEvent, MuteEvent,
        payload.PauseEvent, PlayEvent, PlaybackRateChangedEvent, PlaylistCompleteEvent, PlaylistDataEvent,
        PlaylistItemEvent, SeekingEvent, payload.SeekedEvent, SetupErrorEvent, payload.TimeEvent,
        FeedListener, RelatedFeedController.RelatedFeedListener {
    private final PlayerControl playbackController;
    private AdsManager adManager;
    private CastController castController;
    /**
     * Carries the SEEK, SEEKED and TIME events, despite its type name.
     */
    private TimeEventDispatcher seekEvents;
    private PlayerEventDispatcher playbackEvents;
    private EventBus playlistEvents;
    private MuteEventDispatcher muteEvents;
    /**
     * Carries the CAPTIONS_LIST and CAPTIONS_CHANGED events.
     */
    private SeekEventDispatcher captionEvents;
    /**
     * Carries the BUFFER_CHANGE event.
     */
    private VolumeEventDispatcher bufferEvents;
    private LoadEventDispatcher setupEvents;
    private PlayerBridge bridge;
    private final WebViewBridge webViewBridge;
    private RelatedFeedController relatedFeed;
    private FullscreenEventDispatcher fullscreenEvents;
    private AdEventDispatcher adEvents;
    private UiComponents.PlaylistSource playlistSource;
    private UiComponents.PlaylistToggle fullscreenController;
    private ControlsViewModel controlsViewModel;
    private Handler handler;
    private AdViewModel adViewModel;
    /**
     * Carries the SEEK_RANGE event that fills timeline.
     */
    private PlaybackEventDispatcher seekRangeEvents;
    private ChaptersHandler chaptersHandler;
    private ThumbnailProvider thumbnailProvider;
    /**
     * playlistSize and playlistIndex decide hasNextItem; currentTrackIndex drives hasPreviousItem and
     * switchTrack.
     */
    private int playlistSize = 0;
    private int playlistIndex = 0;
    private int currentTrackIndex = 0;

    /**
     * Set only by onError and cleared only by onPlaylistItem.
     */
    private boolean hasError = false;
    /**
     * Set by onIdle and consumed by onPlay.
     */
    private boolean pendingPlay = false;

    /**
     * Copied from the UI config in attach and not changed by any other shown method.
     */
    public boolean hasCaptions;
    public boolean hasAudioTracks;
    // Public View Model data
    private MutableLiveData<Double> currentTime;
    private MutableLiveData<Double> duration;
    private MutableLiveData<Boolean> loaded;
    private MutableLiveData<Boolean> hasMultipleItems;
    private MutableLiveData<Boolean> hasPreviousItem;
    private MutableLiveData<Boolean> isPlayerReady;
    private MutableLiveData<Boolean> isLive;
    private MutableLiveData<Boolean> isDvr;
    private MutableLiveData<StreamType> streamType;
    /**
     * True for a live stream, or when currentTime has reached the end of timeline, or 30 when no
     * range is known; see updateTimeline.
     */
    private MutableLiveData<Boolean> isAtLiveEdge;
    /**
     * Starts as whether the config playlist has more than one source, is reset by onPlaylist, and
     * is set to true once a related or web feed delivers items or a related item is selected; no
     * other shown code sets it to false.
     */
    private MutableLiveData<Boolean> captionsAvailable;
    private MutableLiveData<Boolean> isCasting;
    private MutableLiveData<Boolean> isMuted;
    private MutableLiveData<Boolean> isControlBarVisible;
    private MutableLiveData<Boolean> hasNextItem;
    private MutableLiveData<Boolean> isPlaylistLooping;
    /**
     * Buffered amount in the same unit as the reported duration, truncated to an int and made
     * non-negative in onBufferChange.
     */
    private MutableLiveData<Integer> bufferedPosition;
    private MutableLiveData<List<QualityLevel>> cues;
    /**
     * Set to 101 for each new playlist item and raised to 103 when any of its tracks has kind 3.
     */
    private MutableLiveData<Integer> errorCode;
    private MutableLiveData<Bitmap> thumbnail;
    private MutableLiveData<List<MediaEntry>> playlist;
    private MutableLiveData<Double> playbackRate;
    /**
     * Last seek range from onSeekRangeChanged; its end is the live-edge threshold and the target
     * of seekToLiveEdge.
     */
    private MutableLiveData<SeekRange> timeline;
    private MutableLiveData<Boolean> playbackStarted;
    private MutableLiveData<Boolean> isVolumeEnabled;
    private MutableLiveData<String> title;
    private MutableLiveData<String> description;

    /**
     * Writes isPlayerReady through LiveData.setValue, which must be called on the main thread; the
     * same holds for every setValue call in this class.
     */
    public static void updatePlayerReady(PlayerViewModel viewModel, Boolean ready) {
        viewModel.isPlayerReady.setValue(ready);
    }

    public static void applyPlayerReady(PlayerViewModel viewModel, Boolean ready) {
        viewModel.isPlayerReady.setValue(ready);
    }

    /**
     * Calls super.attach first, then subscribes this object to every dispatcher it listens to, and
     * then writes each holder's starting value so that observers never see an unset flag. Calling
     * it twice would register the listeners twice, and detach removes each registration only once.
     */
    @Override
    public final void attach(AdConfig adConfig) {
        super.attach(adConfig);
        this.title.setValue("");
        this.description.setValue("");
        this.relatedFeed.listeners.add(this);
        this.setupEvents.addListener(SetupEvent.SETUP_ERROR, this);
        this.playbackEvents.addListener(PlaybackEvent.FIRST_FRAME, this);
        this.playbackEvents.addListener(PlaybackEvent.PLAYBACK_RATE_CHANGED, this);
        this.playbackEvents.addListener(PlaybackEvent.PLAY, this);
        this.playbackEvents.addListener(PlaybackEvent.PAUSE, this);
        this.playbackEvents.addListener(PlaybackEvent.IDLE, this);
        this.playbackEvents.addListener(PlaybackEvent.ERROR, this);
        this.playlistEvents.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
        this.playlistEvents.addListener(PlaylistEvent.PLAYLIST, this);
        this.playlistEvents.addListener(PlaylistEvent.PLAYLIST_COMPLETE, this);
        this.muteEvents.addListener(VolumeEvent.MUTE, this);
        this.fullscreenEvents.addListener(FullscreenEvent.FULLSCREEN, this);
        this.seekEvents.addListener(SeekEvent.SEEKED, this);
        this.seekEvents.addListener(SeekEvent.SEEK, this);
        this.seekEvents.addListener(SeekEvent.TIME, this);
        this.captionEvents.addListener(CaptionEvent.CAPTIONS_LIST, this);
        this.captionEvents.addListener(CaptionEvent.CAPTIONS_CHANGED, this);
        this.bufferEvents.addListener(BufferEvent.BUFFER_CHANGE, this);
        this.adEvents.addListener(AdEvent2.AD_BREAK_START, this);
        this.adEvents.addListener(AdEvent2.AD_BREAK_END, this);
        this.seekRangeEvents.addListener(PlaybackEventType.SEEK_RANGE, this);
        // The config playlist may be null; that case and a single source both leave
        // captionsAvailable false.
        List<AdSource> sources = adConfig.playlist;
        this.duration.setValue(0.0);
        this.currentTime.setValue(0.0);
        // loaded starts from the autostart flag; nothing changes it later.
        this.loaded.setValue(adConfig.isAutostart());
        this.hasMultipleItems.setValue(false);
        this.hasPreviousItem.setValue(false);
        this.isPlayerReady.setValue(false);
        this.isPlaylistLooping.setValue(false);
        this.isLive.setValue(false);
        this.isDvr.setValue(false);
        boolean isPlayable = sources != null && sources.size() > 1;
        this.captionsAvailable.setValue(isPlayable);
        this.isCasting.setValue(false);
        this.isMuted.setValue(false);
        this.hasCaptions = adConfig.uiConfig.hasCaptions();
        this.hasAudioTracks = adConfig.uiConfig.hasAudioTracks();
        boolean controlBarVisible = adConfig.uiConfig.isControlBarVisible();
        this.isControlBarVisible.setValue(controlBarVisible);
        this.hasNextItem.setValue(false);
        // The ready state is observed on the main thread only.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Posting an ObserveTask to the handler moves the observeForever call onto the
            // handler's thread when attach runs off the main looper.
            this.controlsViewModel.getReadyState().observeForever(new ViewObserver(this, 0));
        } else {
            handler.post(new ObserveTask(this, this.controlsViewModel, 4));
        }
        this.streamType.setValue(StreamType.UNKNOWN);
        // The bridge's feed events reach onFeedLoaded through this registration.
        this.bridge.feedEvents.listeners.add(this);
        // playlist and playbackRate start null; observers must accept null until onCaptionsList
        // or onPlaylistItem supplies values.
        this.playlist.setValue(null);
        this.playbackRate.setValue(null);
        this.currentTrackIndex = 0;
    }

    /**
     * Any request to show the controls is ANDed with the ad view model being enabled and no ad
     * playing, so true becomes false during an ad, while a request to hide always goes through.
     */
    @Override
    public final void setVisibility(Boolean isVisible) {
        super.setVisibility(isVisible && this.adViewModel.enabled && !this.adManager.isAdPlaying());
    }

    /**
     * Toggles the controls on a tap-like trigger and schedules auto-hide whenever the result is
     * visible.
     */
    public final void refreshControls() {
        // Nothing happens while hasError is set, or while the host shows an overlay or a dialog
        // or asks to keep the bar visible.
        if (!this.hasError) {
            MenuHost host = this.menuHost;
            if (!host.overlayShown && !host.dialogShown && !host.keepVisible) {
                // For example, with state PLAYING and the controls visible, visible becomes false
                // and they are hidden; when they are hidden, or the state is LOADING, visible
                // stays true and a hide is scheduled.
                Object state = super.getPlaybackState().getValue();
                boolean visible = true;
                if (state != PlayerState.LOADING && getVisibility().getValue()) {
                    visible = false;
                }
                setVisibility(visible);
                if (visible) {
                    scheduleHide();
                }
            }
        }
    }

    // A duration of -1 marks a live stream, a duration below -1 a DVR stream.
    private void updateTimeline(double position, double streamDuration) {
        // The exact value -1.0 is compared, so a live duration must be reported as exactly -1.
        if (streamDuration == -1.0d) {
            this.isLive.setValue(true);
            this.isDvr.setValue(false);
            this.streamType.setValue(StreamType.LIVE);
        } else if (streamDuration < -1.0d) {
            this.isDvr.setValue(true);
            this.isLive.setValue(false);
            this.streamType.setValue(StreamType.DVR);
        } else {
            this.streamType.setValue(StreamType.VOD);
            this.isLive.setValue(false);
            this.isDvr.setValue(false);
        }

        // The raw duration is stored, so a DVR stream keeps its negative value in duration.
        this.duration.setValue(streamDuration);
        // Threshold for isAtLiveEdge: the seek range end when one is known, otherwise 30.
        long minPosition = 30L;
        SeekRange timeline = this.timeline.getValue();
        if (timeline != null) {
            minPosition = timeline.end;
        }

        // A negative position is counted from the start of the window: with duration -120 and
        // position -30, currentTime becomes 90.
        if (position < 0.0d) {
            position += Math.abs(streamDuration);
        }

        this.currentTime.setValue(position);
        // For example, with VOD duration 100, no timeline and position 45, 45 >= 30 makes
        // isAtLiveEdge true; with position 10 it is false.
        this.isAtLiveEdge.setValue(streamDuration == -1.0d || position >= minPosition);
    }

    /**
     * Shows a next-item button only when isPlaylistLooping is true and the current index is below
     * the last one. For example, with index 2 and size 4 the result is true, and with index 3 and
     * size 4 it is false; size 0 always gives false. A null flag counts as false.
     */
    private void updateNextButton() {
        Boolean hasNext = this.isPlaylistLooping.getValue();
        hasNext = (hasNext != null ? hasNext : false) && this.playlistIndex < this.playlistSize - 1;
        this.hasNextItem.setValue(hasNext);
    }

    @Override
    public final void onCuesChanged(List<QualityLevel> list) {
        // The duration is read when cues arrive, so percentage cues received before the duration
        // is known resolve against 0.
        Double currentDuration = this.duration.getValue();
        double durationValue;
        if (currentDuration != null) {
            durationValue = currentDuration;
        } else {
            durationValue = 0.0D;
        }

        // Works on a copy, so the caller's list is not modified.
        ArrayList<QualityLevel> cues = new ArrayList<>(list);

        // Percentage positions are converted to seconds using the current duration.
        for (int index = 0; index < cues.size(); ++index) {
            QualityLevel item = cues.get(index);
            // Only entries whose start holds a percentage are rewritten; if the start has no
            // percent sign, the end is kept as it is even when it has one.
            if (item.getStart().contains("%")) {
                // For example, with duration 200, a start of "25%" gives 50.0, stored as "50.0",
                // and an end of "50%" gives "100.0". A malformed number throws
                // NumberFormatException out of the handler.
                double start = Double.parseDouble(item.getStart().replace("%", "")) * durationValue / 100.0D;
                String end = item.getEnd();
                if (end != null && end.contains("%")) {
                    end = String.valueOf(Double.parseDouble(item.getEnd().replace("%", "")) * durationValue / 100.0D);
                }

                // A new QualityLevel replaces the entry and keeps its label and kind.
                cues.set(index, new QualityLevel(String.valueOf(start), end, item.getLabel(), item.getKind()));
            }
        }

        this.cues.setValue(cues);
    }

    /**
     * Resets item-scoped state when a new playlist item becomes current, and fills errorCode,
     * playbackRate, title and description from the item.
     */
    @Override
    public final void onPlaylistItem(PlaylistItemData playlistItem) {
        this.cues.setValue(new ArrayList<>());
        // playlistIndex is later compared with playlistSize in updateNextButton.
        this.playlistIndex = playlistItem.getIndex();
        // 101 is the default, and the loops below replace it with 103 if any track has kind 3.
        this.errorCode.setValue(101);
        List<MediaEntry> playlistItems = playlistItem.getItem().getTracks();
        if (playlistItems != null) {
            for (MediaEntry mediaEntry : playlistItems) {
                if (EnumValues.equal(mediaEntry.getKind(), 3)) {
                    this.errorCode.setValue(103);
                }
            }
        }

        // Item-scoped state is reset for the new item: single item, not ready, zero time,
        // hasError cleared, playback not started, controls hidden.
        this.hasMultipleItems.setValue(false);
        this.isPlayerReady.setValue(false);
        this.duration.setValue(0.0);
        this.currentTime.setValue(0.0);
        this.hasError = false;
        this.playbackStarted.setValue(false);
        // The source must be a PlaybackSettings, or the cast throws ClassCastException.
        this.playbackRate.setValue(((PlaybackSettings) playlistItem.getSource()).getPlaybackRate());
        // Passes through the overridden setVisibility, so the controls start hidden for each item
        // until another event shows them.
        this.setVisibility(false);
        List<MediaEntry> entries = playlistItem.getItem().getTracks();
        if (entries != null) {
            for (MediaEntry entry : entries) {
                if (entry.getKind() == 3) {
                    this.errorCode.setValue(103);
                }
            }
        }

        // A missing title or description is published as an empty string rather than null.
        String itemTitle = playlistItem.getItem().title;
        if (itemTitle == null) {
            itemTitle = "";
        }
        String itemDescription = playlistItem.getItem().description;
        if (itemDescription == null) {
            itemDescription = "";
        }
        this.title.setValue(itemTitle);
        this.description.setValue(itemDescription);
    }

    /**
     * Mirrors the fullscreen flag into isPlaylistLooping, so the next-item button appears only in
     * fullscreen, then shows the controls unless the player is IDLE and schedules their hide.
     */
    @Override
    public final void onFullscreen(events.FullscreenEvent fullscreenEvent) {
        boolean enabled = fullscreenEvent.getFullscreen();
        this.isPlaylistLooping.setValue(enabled);
        this.updateNextButton();
        this.setVisibility(super.getPlaybackState().getValue() != PlayerState.IDLE);
        this.scheduleHide();
    }

    /**
     * Flips the playlist menu's visibility and reports the change with the "interaction" reason.
     * playlistSource must be a PlaylistWrapper whose uiComponents is a UiComponents, or the casts
     * throw.
     */
    public final void togglePlaylist() {
        PlaylistMenuItem playlistMenuItem = (PlaylistMenuItem) ((UiComponents) ((PlaylistWrapper) this.playlistSource).uiComponents)
                .components.get(PlayerComponent.PLAYLIST);
        // If no playlist component is registered, or its visibility is still null, nothing is
        // toggled, but the hide cancel and fullscreen reset below still run.
        if (playlistMenuItem != null) {
            Boolean isVisible = playlistMenuItem.getVisibility().getValue();
            if (isVisible != null) {
                boolean show = !isVisible;
                playlistMenuItem.setVisibility(show);
                // Opening reports the menu as opened, and closing marks the menu state closed.
                if (show) {
                    playlistMenuItem.reportOpened("interaction", "interaction");
                } else {
                    playlistMenuItem.menuState.setOpen(false, "interaction");
                }
            }
        }

        // The hide timer is cancelled so that the controls stay up while the playlist menu is
        // being used.
        this.cancelHide();
        if (this.fullscreenController.isActive()) {
            this.fullscreenController.setActive(false);
        }
    }

    /**
     * Stores the autoplay flag in disabled, which onPause checks before showing the controls.
     */
    @Override
    public final void onAutoplayChanged(boolean isAutoPlay) {
        this.disabled = isAutoPlay;
        PlayerState playerState = super.getPlaybackState().getValue();
        // Visibility changes only while loading, playing or paused; in other states the controls
        // are left as they are.
        if (playerState == PlayerState.LOADING || playerState == PlayerState.PLAYING || playerState == PlayerState.PAUSED) {
            this.setVisibility(!isAutoPlay);
        }
    }

    /**
     * Only stores the collaborators and creates empty holders, so every holder stays null until
     * attach writes the starting values.
     */
    public PlayerViewModel(
            Handler handler,
            AdConfig config,
            AdsManager manager,
            PlayerBridge playerBridge,
            PlayerControl controller,
            Tracker tracker,
            RelatedFeedController relatedFeed,
            LoadEventDispatcher setupEvents,
            PlayerEventDispatcher playbackEvents,
            EventBus playlistEvents,
            MuteEventDispatcher muteEvents,
            FullscreenEventDispatcher fullscreenEvents,
            TimeEventDispatcher seekEvents,
            SeekEventDispatcher captionEvents,
            VolumeEventDispatcher bufferEvents,
            ErrorEventDispatcher uiEvents,
            WebViewBridge webViewBridge,
            AdEventDispatcher adEvents,
            UiComponents.PlaylistSource playlistSource,
            UiComponents.PlaylistToggle toggle,
            ControlsViewModel controlsViewModel,
            MenuHost host,
            MenuContext context,
            ThumbnailProvider provider,
            AdViewModel adViewModel,
            PlaybackEventDispatcher seekRangeEvents,
            ChaptersHandler chaptersHandler,
            CastController castController,
            Scope scope
    ) {
        // uiEvents, context, config and host go to the base class, which supplies menuHost and the
        // visibility and hide-timer helpers used here.
        super(uiEvents, context, config, host);
        this.playbackEvents = playbackEvents;
        this.playlistEvents = playlistEvents;
        this.muteEvents = muteEvents;
        this.fullscreenEvents = fullscreenEvents;
        this.seekEvents = seekEvents;
        this.captionEvents = captionEvents;
        this.bufferEvents = bufferEvents;
        this.setupEvents = setupEvents;
        this.webViewBridge = webViewBridge;
        this.adEvents = adEvents;
        this.bridge = playerBridge;
        this.playbackController = controller;
        this.adManager = manager;
        this.relatedFeed = relatedFeed;
        this.playlistSource = playlistSource;
        this.fullscreenController = toggle;
        this.controlsViewModel = controlsViewModel;
        this.handler = handler;
        this.thumbnailProvider = provider;
        this.adViewModel = adViewModel;
        this.seekRangeEvents = seekRangeEvents;
        this.chaptersHandler = chaptersHandler;
        this.castController = castController;
        // All holders are created here; listeners are registered only in attach.
        this.currentTime = new MutableLiveData<>();
        this.duration = new MutableLiveData<>();
        this.loaded = new MutableLiveData<>();
        this.hasMultipleItems = new MutableLiveData<>();
        this.hasPreviousItem = new MutableLiveData<>();
        this.isPlayerReady = new MutableLiveData<>();
        this.isLive = new MutableLiveData<>();
        this.isDvr = new MutableLiveData<>();
        this.streamType = new MutableLiveData<>();
        this.isAtLiveEdge = new MutableLiveData<>();
        this.captionsAvailable = new MutableLiveData<>();
        this.isCasting = new MutableLiveData<>();
        this.isMuted = new MutableLiveData<>();
        this.isControlBarVisible = new MutableLiveData<>();
        this.hasNextItem = new MutableLiveData<>();
        this.isPlaylistLooping = new MutableLiveData<>();
        this.bufferedPosition = new MutableLiveData<>();
        this.cues = new MutableLiveData<>();
        this.errorCode = new MutableLiveData<>();
        this.thumbnail = new MutableLiveData<>();
        this.playlist = new MutableLiveData<>();
        this.playbackRate = new MutableLiveData<>();
        this.timeline = new MutableLiveData<>();
        this.playbackStarted = new MutableLiveData<>();
        this.isVolumeEnabled = new MutableLiveData<>();
        this.title = new MutableLiveData<>();
        this.description = new MutableLiveData<>();
    }

    /**
     * A non-null items list sets captionsAvailable to true; a null list leaves it unchanged.
     */
    @Override
    public final void onItemsLoaded(RelatedFeedUpdate relatedFeedUpdate) {
        if (relatedFeedUpdate.items != null) {
            this.captionsAvailable.setValue(true);
        }
    }

    @Override
    public final void onFeedLoaded(FeedLoadedEvent feedLoadedEvent) {
        if (feedLoadedEvent.items != null) {
            this.captionsAvailable.setValue(true);
        }
    }

    @Override
    public final void onSeeked(SeekedEvent seekedEvent) {
        Double currentDuration = this.duration.getValue();
        double durationValue = currentDuration != null ? currentDuration : 0.0;
        // Reuses the stored duration, so a seek keeps the current stream type and reapplies the
        // same negative-position shift.
        this.updateTimeline(seekedEvent.getPosition(), durationValue);
        CastController remoteSession = this.bridge.remoteSession;
        // Volume is disabled only when there is no remoteSession or its check returns false; with
        // a session that passes, the value is kept. The same guard in onSeek enables
        // it.
        boolean connected = remoteSession != null && remoteSession.isConnected();
        if (!connected) {
            this.isVolumeEnabled.setValue(false);
        }
    }

    @Override
    public final void detach() {
        // super.detach runs first, and then every registration made in attach is removed.
        super.detach();
        // Every registration made in attach is removed here; an event added there without a
        // matching removal here leaves this object registered after detach.
        this.setupEvents.removeListener(SetupEvent.SETUP_ERROR, this);
        this.playbackEvents.removeListener(PlaybackEvent.FIRST_FRAME, this);
        this.playbackEvents.removeListener(PlaybackEvent.PLAYBACK_RATE_CHANGED, this);
        this.playbackEvents.removeListener(PlaybackEvent.PLAY, this);
        this.playbackEvents.removeListener(PlaybackEvent.PAUSE, this);
        this.playbackEvents.removeListener(PlaybackEvent.ERROR, this);
        this.playbackEvents.removeListener(PlaybackEvent.IDLE, this);
        this.playlistEvents.removeListener(PlaylistEvent.PLAYLIST, this);
        this.playlistEvents.removeListener(PlaylistEvent.PLAYLIST_ITEM, this);
        this.playlistEvents.removeListener(PlaylistEvent.PLAYLIST_COMPLETE, this);
        this.muteEvents.removeListener(VolumeEvent.MUTE, this);
        this.fullscreenEvents.removeListener(FullscreenEvent.FULLSCREEN, this);
        this.seekEvents.removeListener(SeekEvent.SEEK, this);
        this.seekEvents.removeListener(SeekEvent.SEEKED, this);
        this.seekEvents.removeListener(SeekEvent.TIME, this);
        this.captionEvents.removeListener(CaptionEvent.CAPTIONS_LIST, this);
        this.captionEvents.removeListener(CaptionEvent.CAPTIONS_CHANGED, this);
        this.bufferEvents.removeListener(BufferEvent.BUFFER_CHANGE, this);
        this.adEvents.removeListener(AdEvent2.AD_BREAK_START, this);
        this.adEvents.removeListener(AdEvent2.AD_BREAK_END, this);
        this.seekRangeEvents.removeListener(PlaybackEventType.SEEK_RANGE, this);
        this.bridge.feedEvents.listeners.remove(this);
        this.relatedFeed.listeners.remove(this);
    }

    /**
     * After release, any handler or action that uses a cleared field throws NullPointerException,
     * so no events may arrive after this call.
     */
    @Override
    public final void release() {
        // detach must run before this, since detach dereferences the dispatchers, bridge and
        // relatedFeed cleared here.
        super.release();
        this.playbackEvents = null;
        this.playlistEvents = null;
        this.muteEvents = null;
        this.seekEvents = null;
        this.captionEvents = null;
        this.bufferEvents = null;
        this.setupEvents = null;
        this.adEvents = null;
        this.seekRangeEvents = null;
        this.bridge = null;
        this.castController = null;
        this.relatedFeed = null;
        this.adManager = null;
    }

    @Override
    public final LiveData<PlayerState> getPlaybackState() {
        return super.getPlaybackState();
    }

    /**
     * Publishes the provider's bitmap for the given position, for example while scrubbing.
     */
    public final void updateThumbnail(double position) {
        this.thumbnail.setValue(this.thumbnailProvider.getThumbnail(position));
    }

    /**
     * When autoplay has disabled the controls, a pause leaves them unchanged.
     */
    @Override
    public final void onPause(PauseEvent pauseEvent) {
        if (!this.disabled) {
            this.setVisibility(true);
            this.updateNextButton();
        }
    }

    /**
     * Sends the visibility flag to the web player by calling trigger('controlbarVisibility',
     * {"visible":…}) on playerInstance. If the JSON put fails, the trace is printed and the script
     * still runs with an empty object.
     */
    public final void setControlBarVisible(boolean isVisible) {
        JSONObject visibility = new JSONObject();

        try {
            visibility.put("visible", isVisible);
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }

        String boolArgs = String.format("trigger('%s', %s);", "controlbarVisibility", visibility.toString());
        webViewBridge.executor.evaluate(String.format("playerInstance.%s", boolArgs), true, true);
    }

    public final LiveData<Integer> getBufferedPosition() {
        return this.bufferedPosition;
    }

    /**
     * Asks the web player to pass its cue list, serialized as JSON, to WebResultHandler.getCues,
     * then shows the controls through the ad-gated setVisibility.
     */
    @Override
    public final void onFirstFrame(CuesEvent cuesEvent) {
        this.bridge.scriptEvaluator.evaluate("WebResultHandler.getCues(JSON.stringify(playerInstance.getCues()));", true, true);
        this.setVisibility(true);
    }

    public final LiveData<List<MediaEntry>> getPlaylist() {
        return this.playlist;
    }

    public final LiveData<StreamType> getStreamType() {
        return this.streamType;
    }

    /**
     * Opposite of onSeeked: without a connected remote session it sets isVolumeEnabled to true.
     */
    @Override
    public final void onSeek(SeekStartEvent seekStartEvent) {
        CastController remoteSession = this.bridge.remoteSession;
        boolean connected = remoteSession != null && remoteSession.isConnected();
        if (!connected) {
            this.isVolumeEnabled.setValue(true);
        }
    }

    public final LiveData<List<QualityLevel>> getCues() {
        return this.cues;
    }

    public final LiveData<Double> getCurrentTime() {
        return this.currentTime;
    }

    public final LiveData<Double> getDuration() {
        return this.duration;
    }

    /**
     * The rate may arrive before or after the one taken from the item in onPlaylistItem; the later
     * write wins.
     */
    @Override
    public final void onPlaybackRateChanged(PlaybackRateEvent playbackRateEvent) {
        this.playbackRate.setValue(playbackRateEvent.getPlaybackRate());
    }

    public final LiveData<Double> getPlaybackRate() {
        return this.playbackRate;
    }

    /**
     * Hides the controls; onAdBreakStart does the same, so neither ad boundary shows them.
     */
    @Override
    public final void onAdBreakEnd(AdBreakEndData adBreakEnd) {
        this.setVisibility(false);
    }

    public final LiveData<SeekRange> getTimeline() {
        return this.timeline;
    }

    /**
     * Returns the mutable holder, so callers can also write the live-edge flag.
     */
    public final MutableLiveData<Boolean> getAtLiveEdge() {
        return this.isAtLiveEdge;
    }

    public final LiveData<Boolean> getHasPreviousItem() {
        return this.hasPreviousItem;
    }

    public final LiveData<Boolean> getHasMultipleItems() {
        return this.hasMultipleItems;
    }

    /**
     * Publishes the track list in playlist and stores the current track index that switchTrack
     * reads.
     */
    @Override
    public final void onCaptionsList(CaptionsListData captionsList) {
        List<MediaEntry> list = captionsList.getTracks();
        this.playlist.setValue(list);
        this.currentTrackIndex = captionsList.getCurrentTrackIndex();
        // hasPreviousItem is updated only when there are two or more tracks; with fewer it keeps
        // its last value.
        if (list.size() >= 2) {
            this.hasMultipleItems.setValue(true);
            this.hasPreviousItem.setValue(this.currentTrackIndex > 0);
        } else {
            this.hasMultipleItems.setValue(false);
        }
    }

    public final LiveData<Boolean> getIsDvr() {
        return this.isDvr;
    }

    /**
     * Returns the mutable holder, so callers can write it as well.
     */
    public final MutableLiveData<Boolean> getPlaybackStarted() {
        return this.playbackStarted;
    }

    @Override
    public final void onStateChanged(PlayerCore pc) {
    }

    public final LiveData<Boolean> getIsPlaylistLooping() {
        return this.isPlaylistLooping;
    }

    public final LiveData<String> getSourceLabel() {
        return this.chaptersHandler.getSourceLabel();
    }

    public final LiveData<Boolean> getIsLive() {
        return this.isLive;
    }

    public final LiveData<List<Chapter>> getChapters() {
        return this.chaptersHandler.getChapters();
    }

    public final LiveData<Boolean> getCaptionsAvailable() {
        return this.captionsAvailable;
    }

    public final LiveData<Boolean> getIsControlBarVisible() {
        return this.isControlBarVisible;
    }

    @Override
    public final void onIdle(IdleEvent idleEvent) {
        // pendingPlay is consumed once by the next onPlay, which then shows the
        // controls.
        this.pendingPlay = true;
        this.setVisibility(this.menuHost.keepVisible);
    }

    /**
     * Hides the controls for the length of the break; setVisibility would hide them anyway while
     * an ad plays.
     */
    @Override
    public final void onAdBreakStart(AdBreakStartData adBreakStart) {
        this.setVisibility(false);
    }

    public final LiveData<Boolean> getIsMuted() {
        return this.isMuted;
    }

    /**
     * Like onError it shows and locks the controls and marks playback as started, but it does not
     * set hasError, so refreshControls keeps working.
     */
    @Override
    public final void onSetupError(SetupErrorData setupError) {
        this.setVisibility(true);
        this.menuHost.setControlsLocked(true);
        this.playbackStarted.setValue(true);
    }

    public final LiveData<Boolean> getIsCasting() {
        return this.isCasting;
    }

    public final LiveData<Boolean> getIsPlayable() {
        return this.chaptersHandler.isPlayable();
    }

    /**
     * The range end set here becomes both the live-edge threshold in updateTimeline and the target
     * of seekToLiveEdge.
     */
    @Override
    public final void onSeekRangeChanged(SeekRangePayload seekRangeEvent) {
        this.timeline.setValue(seekRangeEvent.range);
    }

    public final LiveData<Boolean> getIsVolumeEnabled() {
        return this.isVolumeEnabled;
    }

    public final LiveData<Boolean> getIsPlayerReady() {
        return this.isPlayerReady;
    }

    /**
     * Every time tick updates stream type, duration, position and the live-edge flag together
     * through updateTimeline.
     */
    @Override
    public final void onTimeChanged(TimeEvent timeEvent) {
        this.updateTimeline(timeEvent.getPosition(), timeEvent.getDuration());
    }

    /**
     * Does nothing unless the stream is DVR; otherwise it expects timeline to have been set by
     * onSeekRangeChanged and seeks to its end. playbackController must be a
     * DefaultPlaybackController.
     */
    public final void seekToLiveEdge() {
        Boolean dvr = this.isDvr.getValue();
        if (dvr != null ? dvr : false) {
            double edge = this.timeline.getValue().end;
            ((DefaultPlaybackController) this.playbackController).seek(edge);
        }
    }

    /**
     * Flips the toggle: an active toggle is set inactive, and an inactive one is set active.
     */
    public final void toggleFullscreen() {
        if (this.fullscreenController.isActive()) {
            if (this.fullscreenController.isActive()) {
                this.fullscreenController.setActive(false);
            }
            return;
        }
        this.fullscreenController.setActive(true);
    }

    /**
     * Mirrors the mute flag from the event.
     */
    @Override
    public final void onMute(MuteData muteData) {
        this.isMuted.setValue(muteData.isMute());
    }

    public final void enterFullscreen() {
        this.fullscreenController.enter();
    }

    public final void exitFullscreen() {
        this.fullscreenController.exit();
    }

    /**
     * Choosing a related item with a non-null item sets captionsAvailable to true.
     */
    @Override
    public final void onItemSelected(RelatedItemSelection itemSelectedEvent) {
        if (itemSelectedEvent.item != null) {
            this.captionsAvailable.setValue(true);
        }
    }

    @Override
    public final void onError(PlayerError playerError) {
        // hasError stays set until onPlaylistItem clears it. Meanwhile refreshControls does
        // nothing and onPlaylistComplete hides the controls.
        this.hasError = true;
        this.setVisibility(true);
        this.menuHost.setControlsLocked(true);
        this.playbackStarted.setValue(true);
    }

    /**
     * Turns the fullscreen toggle off before asking the controller to stop.
     */
    public final void stopPlayback() {
        if (this.fullscreenController.isActive()) {
            this.fullscreenController.setActive(false);
        }
        ((DefaultPlaybackController) this.playbackController).stop();
    }

    public final void cancelControlsHide() {
        this.cancelHide();
    }

    /**
     * Turns the toggle off, resumes playback and then schedules the controls to hide.
     */
    public final void resumePlayback() {
        if (this.fullscreenController.isActive()) {
            this.fullscreenController.setActive(false);
        }
        ((DefaultPlaybackController) this.playbackController).resume();
        // Scheduled after the resume so that the controls fade once playback restarts.
        this.scheduleHide();
    }

    @Override
    public final void onPlay(ContentStartEvent playEvent) {
        // Copies the adapter's controls-locked flag into the menu host on each play; the adapter
        // must be an ExoPlayerAdapter.
        this.menuHost.setControlsLocked(((ExoPlayerAdapter) this.bridge.adapterProvider.get()).isControlsLocked());
        this.updateNextButton();
        // Only a play that follows onIdle shows the controls, and the flag is cleared so that
        // later plays do not show them.
        if (this.pendingPlay) {
            this.pendingPlay = false;
            this.setVisibility(true);
        }
    }

    public final void scheduleControlsHide() {
        this.scheduleHide();
    }

    public final void startCast() {
        this.chaptersHandler.startCast();
    }

    public final void seekTo(double position) {
        ((DefaultPlaybackController) this.playbackController).seek(position);
    }

    /**
     * Applies fullscreen through the bridge's handler and then stores the flag under the key
     * "fullscreen" in the bridge's state store.
     */
    public final void setFullscreen(boolean fullscreen) {
        PlayerBridge playerBridge = this.bridge;
        playerBridge.fullscreenHandler.setFullscreen(fullscreen);
        playerBridge.stateStore.edit().putBoolean("fullscreen", fullscreen).apply();
    }

    @Override
    public final void onPlaylistComplete(AdStateEvent adStateEvent) {
        // Hidden whenever hasError is set.
        this.setVisibility(!this.hasError);
    }

    /**
     * A percent of exactly -1 means no buffer value and is ignored.
     */
    @Override
    public final void onBufferChange(BufferChangeData bufferChange) {
        if (bufferChange.getBufferPercent() != -1.0d) {
            double total = bufferChange.getDuration();
            // For example, 40 percent of 300 gives 120; with a negative DVR duration of -300 the
            // result is -120 and abs gives 120. intValue truncates, so 40 percent of 299 gives
            // 119.
            int buffered = Double.valueOf((bufferChange.getBufferPercent() * total) / 100.0).intValue();
            this.bufferedPosition.setValue(Math.abs(buffered));
        }
    }

    public final LiveData<Bitmap> getThumbnail() {
        return this.thumbnail;
    }

    /**
     * Stores the playlist size used by updateNextButton and sets captionsAvailable to true only
     * for more than one entry.
     */
    @Override
    public final void onPlaylist(events.PlaylistEvent playlistEvent) {
        this.playlistSize = playlistEvent.getPlaylist().size();
        this.captionsAvailable.setValue(playlistEvent.getPlaylist().size() > 1);
    }

    public final LiveData<Integer> getErrorCode() {
        return this.errorCode;
    }

    @Override
    public final void onCaptionsChanged(CaptionsChangedData captionsChanged) {
        // currentTrackIndex is also written by onCaptionsList; the latest event wins, and switchTrack
        // reads it.
        int current = this.currentTrackIndex = captionsChanged.getCurrentTrackIndex();
        this.hasPreviousItem.setValue(current > 0);
    }

    // Switches between track 0 and track 1.
    public final void switchTrack() {
        // Any currentTrackIndex other than 0 selects 0, e.g. 2 gives 0.
        this.castController.select(currentTrackIndex == 0 ? 1 : 0);
    }
}
