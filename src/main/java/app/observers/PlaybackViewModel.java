/*
 * Turns player, playlist, seek and time, ad break, fullscreen, cast and setup events into LiveData
 * flags that drive the controls overlay: which buttons, spinner, replay and next-up items, title
 * and description show. attach seeds the flags, stores the config and registers on seven
 * dispatchers; detach removes the same registrations and drops the config; release then nulls the
 * collaborators, so calls or events after it fail. Every show or hide request goes through the
 * overridden setVisibility, which refuses to show while an ad plays. Private flags carry state
 * between events, above all wasPlaying, which decides whether resumePlayback toggles playback or
 * only the controls.
 */
package app.observers;

import ads.AdsManager;
import app.event.AdEvent2;
import app.event.CastEvent;
import app.event.PlaybackEvent;
import app.event.SeekEvent;
import app.event.SetupEvent;
import config.AdConfig;
import models.AdBreakEndData;
import models.AdBreakStartData;
import events.BufferEvent;
import models.CastStateData;
import eventdata.ContentStartEvent;
import events.FullscreenEvent;
import events.IdleEvent;
import events.PauseEvent;
import events.PlayerError;
import events.AdStateEvent;
import events.PlaylistEvent;
import player.data.PlaylistItemData;
import events.TimeEvent;
import models.ReadyData;
import events.SeekStartEvent;
import events.SeekedEvent;
import models.SetupErrorData;
import payload.AdBreakEndEvent;
import payload.AdBreakStartEvent;
import payload.BufferingEvent;
import payload.CastStateEvent;
import payload.ErrorEvent;
import payload.FullscreenStateEvent;
import payload.PlayEvent;
import payload.PlaylistCompleteEvent;
import payload.PlaylistItemEvent;
import payload.PlaylistDataEvent;
import payload.ReadyEvent;
import payload.SeekingEvent;
import payload.SetupErrorEvent;
import menu.MenuHost;
import menu.PlaylistViewModel;
import menu.MenuContext;
import playback.DefaultPlaybackController;
import app.player.PlayerControl;
import app.player.CastController;
import bridge.PlayerBridge;
import player.events.AdEventDispatcher;
import player.events.BufferEventDispatcher;
import player.events.ErrorEventDispatcher;
import player.events.FullscreenEventDispatcher;
import player.events.LoadEventDispatcher;
import player.events.PlayerEventDispatcher;
import player.events.EventBus;
import player.events.TimeEventDispatcher;
import player.exo.ExoPlayerAdapter;
import player.PlayerState;
import storage.Storage;
import ui.ControlsOverlay;

import androidx.lifecycle.MutableLiveData;

public final class PlaybackViewModel extends MenuItemBase implements AdBreakEndEvent, AdBreakStartEvent, BufferingEvent, CastStateEvent, ErrorEvent, FullscreenStateEvent, payload.IdleEvent, payload.PauseEvent, PlayEvent, PlaylistCompleteEvent, PlaylistDataEvent, PlaylistItemEvent, ReadyEvent, SeekingEvent, payload.SeekedEvent, SetupErrorEvent, payload.TimeEvent {
    public PlayerBridge playerInstance;
    public final PlayerControl engine;
    public Storage storage;

    /**
     * Index of the current item, taken from each playlist item event.
     */
    public int playlistIndex;
    /**
     * Item count from the last playlist event; above 1 the spinner flag is raised by onPause and
     * updateControlVisibility. Example: 3 items gives true, 1 gives false.
     */
    public int playlistSize;

    public MutableLiveData<Boolean> controlsShown;
    public MutableLiveData<Boolean> playButtonShown;
    public MutableLiveData<Boolean> spinnerShown;
    public MutableLiveData<Boolean> replayShown;
    public MutableLiveData<Boolean> nextUpShown;
    public MutableLiveData<Boolean> errorShown;
    public MutableLiveData<Boolean> pauseShown;
    public MutableLiveData<Boolean> adControlsShown;
    public MutableLiveData<String> titleText;
    public MutableLiveData<Boolean> castShown;
    public MutableLiveData<String> descriptionText;
    public MutableLiveData<Boolean> captionsButtonShown;
    public MutableLiveData<Boolean> fullscreenShown;
    public MutableLiveData<Boolean> volumeShown;
    public MutableLiveData<Boolean> liveShown;
    public MutableLiveData<Boolean> overlayShown;
    public PlaylistViewModel.Callback playlistCallback;
    public ControlsOverlay.Listener listener;
    private AdsManager adsManager;
    private PlayerEventDispatcher playerEvents;
    private EventBus playlistEvents;
    private TimeEventDispatcher timeEvents;
    private LoadEventDispatcher setupEvents;
    private AdEventDispatcher adEvents;
    private AdViewModel adViewModel;
    private FullscreenEventDispatcher fullscreenEvents;
    private AdConfig config;
    /**
     * Despite its type, this dispatcher is registered for cast events only.
     */
    private BufferEventDispatcher castEvents;
    /**
     * set by onSetupError and onError and cleared by onIdle and onReady;
     * while set, resumePlayback does nothing and onFullscreen hides the cast and captions buttons
     */
    private boolean ignoreState = false;
    /**
     * raised by onIdle and consumed once by the next onPlay
     */
    private boolean resumePending = false;
    /**
     * Raised once by onIdle, and by onReady and onPlaylistComplete; while raised, the next
     * resumePlayback toggles playback instead of the controls. resumePlayback and
     * updateControlVisibility clear it.
     */
    private boolean wasPlaying = false;
    /**
     * True while time events report a duration of exactly -1; it keeps onPause and
     * updateControlVisibility from showing replay and next-up.
     */
    private boolean duringAdBreak = false;
    /**
     * True while time events report a duration below -1; it keeps onTimeChanged from re-showing
     * replay and next-up on every tick.
     */
    private boolean negativeDuration = false;
    /**
     * Seeded from the config's captions settings in attach.
     */
    public boolean captionsEnabled;
    /**
     * copied from the last cast event; an active value stops onIdle from showing the
     * overlay, and onIdle always clears it
     */
    private boolean castActive;
    /**
     * Copied into fullscreenShown by updateControlVisibility.
     */
    public boolean userSeeking;

    public PlaybackViewModel(AdConfig playerConfig, AdsManager adsManager, PlayerBridge playerInstance, PlayerControl engine, Storage storage, LoadEventDispatcher setupEvents, ErrorEventDispatcher errorEvents, PlayerEventDispatcher playerEvents, EventBus playlistEvents, TimeEventDispatcher timeEvents, AdEventDispatcher adEvents, FullscreenEventDispatcher fullscreenEvents, BufferEventDispatcher castEvents, MenuHost menuHost, MenuContext menuContext, AdViewModel adViewModel, PlaylistViewModel.Callback callback) {
        super(errorEvents, menuContext, playerConfig, menuHost);

        playlistIndex = 0;
        playlistSize = 0;

        // Each flag starts with no value; attach seeds most of them, but fullscreenShown stays
        // null until onReady, an error or a refresh sets it.
        controlsShown = new MutableLiveData<>();
        playButtonShown = new MutableLiveData<>();
        spinnerShown = new MutableLiveData<>();
        replayShown = new MutableLiveData<>();
        nextUpShown = new MutableLiveData<>();
        errorShown = new MutableLiveData<>();
        pauseShown = new MutableLiveData<>();
        adControlsShown = new MutableLiveData<>();
        titleText = new MutableLiveData<>();
        castShown = new MutableLiveData<>();
        descriptionText = new MutableLiveData<>();
        captionsButtonShown = new MutableLiveData<>();
        fullscreenShown = new MutableLiveData<>();
        volumeShown = new MutableLiveData<>();
        liveShown = new MutableLiveData<>();
        overlayShown = new MutableLiveData<>();

        playlistCallback = callback;

        this.adsManager = adsManager;
        this.playerInstance = playerInstance;
        this.engine = engine;
        this.storage = storage;
        this.playerEvents = playerEvents;
        this.playlistEvents = playlistEvents;
        this.timeEvents = timeEvents;
        this.setupEvents = setupEvents;
        this.adEvents = adEvents;
        this.adViewModel = adViewModel;
        this.fullscreenEvents = fullscreenEvents;
        this.castEvents = castEvents;
    }

    @Override
    public final void attach(AdConfig adConfig) {
        super.attach(adConfig);
        // Valid only between attach and detach, which nulls it.
        this.config = adConfig;
        controlsShown.setValue(false);
        playButtonShown.setValue(false);
        spinnerShown.setValue(false);
        replayShown.setValue(false);
        errorShown.setValue(false);
        nextUpShown.setValue(false);
        pauseShown.setValue(false);
        adControlsShown.setValue(false);
        volumeShown.setValue(false);
        liveShown.setValue(false);
        // The overlay is the one flag that starts shown.
        overlayShown.setValue(true);
        // Each registration here has a matching removal in detach; a new event type must be added
        // in both places, or detach leaves the listener registered.
        setupEvents.addListener(SetupEvent.READY, this);
        setupEvents.addListener(SetupEvent.SETUP_ERROR, this);
        playerEvents.addListener(PlaybackEvent.ERROR, this);
        playerEvents.addListener(PlaybackEvent.PLAY, this);
        playerEvents.addListener(PlaybackEvent.PAUSE, this);
        playerEvents.addListener(PlaybackEvent.IDLE, this);
        playerEvents.addListener(PlaybackEvent.BUFFER, this);
        playlistEvents.addListener(app.event.PlaylistEvent.PLAYLIST_COMPLETE, this);
        playlistEvents.addListener(app.event.PlaylistEvent.PLAYLIST_ITEM, this);
        playlistEvents.addListener(app.event.PlaylistEvent.PLAYLIST, this);
        timeEvents.addListener(SeekEvent.SEEKED, this);
        timeEvents.addListener(SeekEvent.SEEK, this);
        timeEvents.addListener(SeekEvent.TIME, this);
        adEvents.addListener(AdEvent2.AD_BREAK_START, this);
        adEvents.addListener(AdEvent2.AD_BREAK_END, this);
        fullscreenEvents.addListener(app.event.FullscreenEvent.FULLSCREEN, this);
        castEvents.addListener(CastEvent.CAST, this);
        // Goes through the gated setVisibility, so if an ad is already playing the view stays
        // hidden.
        setVisibility(true);
        titleText.setValue("");
        descriptionText.setValue("");
        // At first the cast and captions buttons follow the config alone; later events also
        // require fullscreen and no pending error.
        castShown.setValue(adConfig.showCastButton());
        captionsButtonShown.setValue(adConfig.showCaptionsButton());
        castActive = false;
        captionsEnabled = adConfig.captionsSettings.isEnabled();
    }

    @Override
    public final void setVisibility(Boolean visibility) {
        // example: PLAYING with adViewModel.enabled false turns a request for true into hidden; a
        // showing ad hides the controls in every state
        boolean playing = getPlaybackState().getValue() == PlayerState.PLAYING;
        // while playing, the controls may only show when the ad view model allows it
        boolean allowed = playing ? adViewModel.enabled : true;
        // visibility is unboxed here, so a null argument throws NullPointerException; adsManager
        // is nulled by release, so no call may come after it.
        super.setVisibility(visibility && allowed && !adsManager.isAdPlaying());
    }

    @Override
    public final void onAutoplayChanged(boolean isAutoPlay) {
        // disabled always follows the autoplay flag, but visibility changes only in loading,
        // playing or paused; in any other state the controls keep their visibility. Example:
        // autoplay turned on while PAUSED hides the controls.
        this.disabled = isAutoPlay;
        PlayerState playerState = getPlaybackState().getValue();
        if (playerState == PlayerState.LOADING || playerState == PlayerState.PLAYING || playerState == PlayerState.PAUSED) {
            setVisibility(!isAutoPlay);
        }
    }

    @Override
    public final void onIdle(IdleEvent event) {
        ignoreState = false;
        resumePending = true;
        setVisibility(true);
        // the overlay and volume are shown at most once until wasPlaying is cleared, and never
        // while the cast session is active
        if (adViewModel.enabled && !wasPlaying && !castActive) {
            overlayShown.setValue(true);
            volumeShown.setValue(true);
            wasPlaying = true;
        }
        // Cleared after the check, so an active cast blocks the overlay only for the next idle.
        castActive = false;
    }

    @Override
    public final void onPlaylistItem(PlaylistItemData event) {
        String rawTitle = event.getItem().title;
        // A null title or description becomes an empty string, so observers of the text flags
        // never receive null.
        String title = rawTitle == null ? "" : rawTitle;
        String rawDescription = event.getItem().description;
        String description = rawDescription != null ? rawDescription : "";
        titleText.setValue(title);
        descriptionText.setValue(description);
        playlistIndex = event.getIndex();
        // A new item re-enables the controls, undoing the disabled state set by onAdBreakStart or
        // onAutoplayChanged.
        disabled = false;
    }

    @Override
    public final void onSeeked(SeekedEvent event) {
        CastController castSession = playerInstance.remoteSession;
        // nothing happens when castSession is non-null and its isConnected() returns true
        boolean castSessionAvailable = castSession != null && castSession.isConnected();
        if (castSessionAvailable) {
            return;
        }
        // Otherwise the end of a seek shows the controls that onSeek hid.
        setVisibility(true);
    }

    @Override
    public final void detach() {
        super.detach();
        setupEvents.removeListener(SetupEvent.SETUP_ERROR, this);
        setupEvents.removeListener(SetupEvent.READY, this);
        playerEvents.removeListener(PlaybackEvent.PLAY, this);
        playerEvents.removeListener(PlaybackEvent.PAUSE, this);
        playerEvents.removeListener(PlaybackEvent.ERROR, this);
        playerEvents.removeListener(PlaybackEvent.IDLE, this);
        playerEvents.removeListener(PlaybackEvent.BUFFER, this);
        playlistEvents.removeListener(app.event.PlaylistEvent.PLAYLIST_COMPLETE, this);
        playlistEvents.removeListener(app.event.PlaylistEvent.PLAYLIST_ITEM, this);
        playlistEvents.removeListener(app.event.PlaylistEvent.PLAYLIST, this);
        timeEvents.removeListener(SeekEvent.SEEK, this);
        timeEvents.removeListener(SeekEvent.SEEKED, this);
        timeEvents.removeListener(SeekEvent.TIME, this);
        adEvents.removeListener(AdEvent2.AD_BREAK_START, this);
        adEvents.removeListener(AdEvent2.AD_BREAK_END, this);
        fullscreenEvents.removeListener(app.event.FullscreenEvent.FULLSCREEN, this);
        castEvents.removeListener(CastEvent.CAST, this);
        // onFullscreen, updateControlVisibility and onPlaylistComplete read config, so they must
        // not run after detach
        config = null;
    }

    @Override
    public final void release() {
        super.release();
        // Once these are null, onSeek, onSeeked, setVisibility and updateControlVisibility would
        // throw, so release must follow detach and no events may arrive after it.
        playerInstance = null;
        storage = null;
        playerEvents = null;
        playlistEvents = null;
        timeEvents = null;
        setupEvents = null;
        adEvents = null;
        fullscreenEvents = null;
        playlistCallback = null;
        adsManager = null;
    }

    /**
     * engine must be a DefaultPlaybackController, as in resumePlayback, or the cast throws
     * ClassCastException.
     */
    public final void onPlayClick() {
        ((DefaultPlaybackController) engine).togglePlayback();
        scheduleHide();
    }

    public final void resumePlayback() {
        // Returns while an error is pending or a settings menu or submenu is open, so a tap then
        // changes nothing, not even the overlay.
        if (ignoreState || this.menuHost.settingsOpen || this.menuHost.submenuOpen) {
            return;
        }
        overlayShown.setValue(false);
        // A set wasPlaying means the first tap after ready, idle or playlist end toggles playback;
        // clearing it makes the next tap toggle only the controls.
        if (wasPlaying) {
            wasPlaying = false;
            ((DefaultPlaybackController) engine).togglePlayback();
            scheduleHide();
        } else {
            // Otherwise the tap flips visibility, but while loading it always shows; the stored
            // visibility must be non-null or unboxing throws. Example: PAUSED and visible gives
            // show false, hiding without a scheduled hide; PAUSED and hidden gives show true.
            boolean show = getPlaybackState().getValue() == PlayerState.LOADING || !getVisibility().getValue().booleanValue();

            setVisibility(show);
            if (show) {
                scheduleHide();
            }
        }
    }

    @Override
    public final void onPause(PauseEvent event) {
        // Pause shows the play controls and clears the buffering and error indicators;
        // spinnerShown follows playlistSize, so 2 items gives true.
        setVisibility(true);
        controlsShown.setValue(true);
        playButtonShown.setValue(false);
        pauseShown.setValue(false);
        errorShown.setValue(false);
        spinnerShown.setValue(playlistSize > 1);
        // During an ad break, replay and next-up keep whatever value they had.
        if (!duringAdBreak) {
            replayShown.setValue(true);
            nextUpShown.setValue(true);
        }
    }

    @Override
    public final void onBuffer(BufferEvent event) {
        // Buffering shows the view but swaps the controls for the pause indicator, which onPause,
        // onCastState and updateControlVisibility can turn off again.
        setVisibility(true);
        errorShown.setValue(false);
        controlsShown.setValue(false);
        playButtonShown.setValue(false);
        pauseShown.setValue(true);
    }

    @Override
    public final void onSeek(SeekStartEvent event) {
        // playerInstance is read without a null check, so this throws after release; a connected
        // remote session leaves the controls as they are during a seek.
        CastController castSession = playerInstance.remoteSession;
        boolean castSessionAvailable = castSession != null && castSession.isConnected();
        if (castSessionAvailable) {
            return;
        }
        setVisibility(false);
    }

    @Override
    public final void onAdBreakStart(AdBreakStartData event) {
        // Hides before disabling; onAdBreakEnd re-enables and refreshes the controls.
        setVisibility(false);
        disabled = true;
    }

    @Override
    public final void onAdBreakEnd(AdBreakEndData event) {
        disabled = false;
        // The hide request comes before the refresh, which needs config and the adapter described
        // on updateControlVisibility.
        setVisibility(false);
        updateControlVisibility();
    }

    @Override
    public final void onSetupError(SetupErrorData event) {
        // ignoreState is raised first so resumePlayback stays inert until onIdle or onReady
        // clears it
        ignoreState = true;
        resetPlaybackFlags();
    }

    @Override
    public final void onTimeChanged(TimeEvent event) {
        // a duration of -1 or below -1 is only acted on when it changes
        if ((event.getDuration() == -1 && duringAdBreak) || (event.getDuration() < -1 && negativeDuration)) {
            return;
        }

        // Example: durations -1, -1, 30: the first -1 sets duringAdBreak and hides replay and
        // next-up, the second returns early, and 30 clears duringAdBreak but leaves both hidden
        // until onPause or a refresh. Durations -5 then -7: the first shows them, the second
        // returns early.
        if (event.getDuration() < -1) {
            negativeDuration = true;
            replayShown.setValue(true);
            nextUpShown.setValue(true);
        } else {
            negativeDuration = false;
        }

        if (event.getDuration() == -1) {
            duringAdBreak = true;
            replayShown.setValue(false);
            nextUpShown.setValue(false);
        } else {
            duringAdBreak = false;
        }
    }

    @Override
    public final void onFullscreen(FullscreenEvent event) {
        // The fullscreen flag also fills liveShown, which updateControlVisibility and
        // onPlaylistComplete later read for the cast and captions buttons. Example: showCastButton
        // true, fullscreen true and ignoreState true give castShown false.
        boolean controlVisible = event.getFullscreen();
        liveShown.setValue(controlVisible);
        adControlsShown.setValue(controlVisible);
        castShown.setValue(config.showCastButton() && controlVisible && !ignoreState);
        captionsButtonShown.setValue(config.showCaptionsButton() && controlVisible && !ignoreState);
    }

    @Override
    public final void onError(PlayerError event) {
        // Uses the same reset as onSetupError.
        ignoreState = true;
        resetPlaybackFlags();
    }

    /**
     * config must be set and playerInstance.adapterProvider must yield an ExoPlayerAdapter through
     * a AdapterProvider, or the casts below throw
     */
    private void updateControlVisibility() {
        // Cleared so the next resumePlayback toggles the controls rather than playback.
        wasPlaying = false;
        overlayShown.setValue(false);
        controlsShown.setValue(false);
        playButtonShown.setValue(true);
        if (!duringAdBreak) {
            replayShown.setValue(true);
            nextUpShown.setValue(true);
        }
        pauseShown.setValue(false);
        errorShown.setValue(false);
        spinnerShown.setValue(playlistSize > 1);
        // liveShown holds the last fullscreen flag; null before any fullscreen event counts as
        // false.
        boolean liveStream = liveShown.getValue() != null && liveShown.getValue();
        // Cast and captions also need the adapter to report non-remote; get() is called once for
        // each button.
        boolean showCast = config.showCastButton() && liveStream && !((ExoPlayerAdapter) playerInstance.adapterProvider.get()).isRemote();
        castShown.setValue(showCast);
        boolean showCaptions = config.showCaptionsButton() && liveStream && !((ExoPlayerAdapter) playerInstance.adapterProvider.get()).isRemote();
        captionsButtonShown.setValue(showCaptions);
        // Takes the public userSeeking flag as it stands at the time of the refresh.
        fullscreenShown.setValue(userSeeking);
    }

    private void resetPlaybackFlags() {
        // Shared by onSetupError and onError: shows the view, subject to the ad gate, and turns
        // every indicator off, the overlay included.
        setVisibility(true);
        spinnerShown.setValue(false);
        replayShown.setValue(false);
        nextUpShown.setValue(false);
        errorShown.setValue(false);
        pauseShown.setValue(false);
        controlsShown.setValue(false);
        playButtonShown.setValue(false);
        fullscreenShown.setValue(false);
        overlayShown.setValue(false);
    }

    @Override
    public final void onPlay(ContentStartEvent contentStartEvent) {
        // The refresh also clears wasPlaying, so once playback starts a tap toggles the controls.
        updateControlVisibility();
        // a resume raised by onIdle forces the controls visible once after the refresh
        if (resumePending) {
            resumePending = false;
            setVisibility(true);
        }
    }

    @Override
    public final void onCastState(CastStateData event) {
        // Starts from the buffering layout; an inactive session then switches to the
        // controls-shown layout. Example: isActive true leaves pauseShown true and controlsShown
        // false; false gives the reverse.
        setVisibility(true);
        spinnerShown.setValue(false);
        replayShown.setValue(false);
        nextUpShown.setValue(false);
        errorShown.setValue(false);
        controlsShown.setValue(false);
        playButtonShown.setValue(false);
        pauseShown.setValue(true);
        // Stored for the next onIdle, which reads and clears it.
        castActive = event.isActive();

        if (!castActive) {
            controlsShown.setValue(true);
            playButtonShown.setValue(false);
            pauseShown.setValue(false);
        }
    }

    @Override
    public final void onPlaylistComplete(AdStateEvent event) {
        // Raised so the next resumePlayback toggles playback instead of the controls.
        wasPlaying = true;
        setVisibility(true);
        // At playlist end errorShown is the one indicator raised; all the others, the overlay
        // included, are cleared.
        errorShown.setValue(true);
        controlsShown.setValue(false);
        playButtonShown.setValue(false);
        spinnerShown.setValue(false);
        replayShown.setValue(false);
        nextUpShown.setValue(false);
        pauseShown.setValue(false);

        // Unlike updateControlVisibility, the cast and captions buttons here skip the remote
        // adapter check.
        boolean liveStream = liveShown.getValue() != null && liveShown.getValue();
        boolean showCast = config.showCastButton() && liveStream;
        castShown.setValue(showCast);
        captionsButtonShown.setValue(config.showCaptionsButton() && liveStream);

        overlayShown.setValue(false);
    }

    @Override
    public final void onPlaylist(PlaylistEvent event) {
        // The size feeds the spinner flag in onPause and updateControlVisibility.
        playlistSize = event.getPlaylist().size();
    }

    @Override
    public final void onReady(ReadyData event) {
        // Ready clears an earlier error and re-enables the controls; wasPlaying makes the first
        // resumePlayback toggle playback.
        ignoreState = false;
        disabled = false;
        wasPlaying = true;
        setVisibility(true);
        controlsShown.setValue(true);
        playButtonShown.setValue(false);
        errorShown.setValue(false);
        pauseShown.setValue(false);
        spinnerShown.setValue(false);
        replayShown.setValue(false);
        nextUpShown.setValue(false);
        // Cast, captions and fullscreen stay hidden until a fullscreen event or a refresh sets
        // them.
        castShown.setValue(false);
        captionsButtonShown.setValue(false);
        fullscreenShown.setValue(false);
    }
}
