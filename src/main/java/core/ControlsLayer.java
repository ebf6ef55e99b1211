/*
 * Builds the whole controls layer in one constructor. It registers the menu context, ads manager,
 * quality menu and rate menu on the dispatchers, creates the cast controller and the view models
 * in dependency order, and adds the controls views to the player view. It then binds each LiveData
 * to a view hook with observeForever, sets the click listeners, and finally attaches the config to
 * the view models. Every binding goes through observe, which records it. release uses those
 * records to remove the bindings, then releases the view models, removes the dispatcher listeners
 * and takes the container out of the player view.
 */
package core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;
import com.jwplayer.ui.views.AudiotracksSubmenuView;
import com.jwplayer.ui.views.CaptionsSubmenuView;
import com.jwplayer.ui.views.CastingMenuView;
import com.jwplayer.ui.views.CenterControlsView;
import com.jwplayer.ui.views.ChaptersView;
import com.jwplayer.ui.views.ControlbarView;
import com.jwplayer.ui.views.ControlsContainerView;
import com.jwplayer.ui.views.MenuView;
import com.jwplayer.ui.views.QualitySubmenuView;
import com.jwplayer.ui.views.ErrorView;
import com.jwplayer.ui.views.NextUpView;
import com.jwplayer.ui.views.PlaybackRatesSubmenuView;

import java.util.ArrayList;
import java.util.List;

import ads.AdsManager;
import app.event.AdEvent2;
import app.event.PlaybackEvent;
import app.event.QualityEvent;
import app.observers.AdViewModel;
import app.observers.AudioTracksMenu;
import app.observers.CaptionsMenu;
import app.observers.CastViewModel;
import app.observers.ControlsObserver;
import app.observers.ControlsViewModel;
import app.observers.MenuObserver;
import app.observers.NextUpObserver;
import app.observers.ObserverDispatcher;
import app.observers.OverlayObserver;
import app.observers.PlayerViewModel;
import app.observers.ViewObserver;
import app.observers.VisibilityObserver;
import app.observers.ErrorViewModel;
import app.observers.MediaInfoViewModel;
import app.observers.NextUpViewModel;
import app.observers.PlaybackRateMenu;
import app.observers.PlaybackViewModel;
import app.observers.PlaylistMenuItem;
import app.observers.QualityMenu;
import app.observers.VendorsListObserver;
import app.player.AudioTrackController;
import app.player.CaptionController;
import app.player.CastControllerImpl;
import app.ui.observers.CaptionsObserver;
import app.ui.observers.CastingClickListener;
import app.ui.observers.CenterClickListener;
import app.ui.observers.CenterControlsFlagObserver;
import app.ui.observers.CenterControlsStateObserver;
import app.ui.observers.CenterControlsTextObserver;
import app.ui.observers.CenterControlsToggleObserver;
import app.ui.observers.CenterControlsVisibilityObserver;
import app.ui.observers.ChaptersScaleObserver;
import app.ui.observers.ChaptersVisibilityObserver;
import app.ui.observers.ChaptersListObserver;
import app.ui.observers.ClickDispatcher;
import app.ui.observers.ControlbarMenuClickListener;
import app.ui.observers.ControlbarObserver;
import app.ui.observers.MenuLayoutObserver;
import app.ui.observers.ViewCountObserver;
import app.ui.observers.ViewStateObserver;
import app.ui.observers.ViewStateObserver2;
import app.ui.observers.InfoDialog;
import app.ui.observers.OverlayLayout;
import app.ui.observers.PlaybackRatesObserver;
import app.ui.observers.PlaylistObserver;
import app.ui.observers.SubmenuMapObserver;
import bridge.PlayerBridge;
import config.AdConfig;
import media.MediaInfo;
import model.Chapter;
import cues.QualityLevel;
import menu.MenuContext;
import menu.MenuHost;
import menu.MenuItem;
import player.bridge.PlayerStateTracker;
import player.events.AdEventDispatcher;
import player.events.BufferEventDispatcher;
import player.events.ErrorEventDispatcher;
import player.events.EventBus;
import player.events.FullscreenEventDispatcher;
import player.events.LoadEventDispatcher;
import player.events.MuteEventDispatcher;
import player.events.PlaybackEventDispatcher;
import player.events.QualityEventDispatcher;
import player.events.VolumeEventDispatcher;
import player.PlayerComponent;
import async.Scope;
import tracking.Tracker;
import ui.UiComponents;
import wrapper.PlaylistWrapper;
import android.os.Handler;
import android.os.Looper;
import player.controls.NextUpSource;
import player.events.PlayerEventDispatcher;
import player.events.SeekEventDispatcher;
import player.events.StreamEventDispatcher;
import player.events.TimeEventDispatcher;
import player.events.ViewableEventDispatcher;
import player.autoplay.AutoPlayController;
import player.bridge.PlaybackSettings;
import player.navigation.PlaylistNavigator;
import related.RelatedFeedController;
import playback.DefaultPlaybackController;
import player.ui.AdProvider;
import storage.Storage;
import thumbnails.ThumbnailProvider;
import web.JsExecutor;
import web.WebViewBridge;

/**
 * The controls UI of one setup: its view models over the player's dispatchers and parts, the
 * controls views in the player view above the surface, and the observers that carry each view
 * model's LiveData to a view hook. Which LiveData feeds which hook letter follows the observer's
 * and the data's names where they tell; where nothing tells, the order is ours.
 */
final class ControlsLayer {
  /**
   * Added as a listener for play, pause, buffer and idle, and handed to the playback, audio-track,
   * captions and player view models, so all four share one menu context.
   */
  final MenuContext menuContext = new MenuContext();
  /**
   * Shared by the playback, cast and player view models; the controls view model's visibility
   * callback writes settingsOpen on it whenever the settings menu opens or closes.
   */
  final MenuHost menuHost = new MenuHost();
  /**
   * Receives ad break start and end from the ad dispatcher and is passed to the playback and
   * player view models.
   */
  final AdsManager adsManager = new AdsManager();
  final AdViewModel adViewModel;
  final ErrorViewModel errorViewModel;
  final PlaylistMenuItem playlistMenuItem;
  final PlaybackViewModel playbackViewModel;
  final AudioTracksMenu audioTracksMenu;
  final CaptionsMenu captionsMenu;
  /**
   * Listens for the LEVELS event; its state is bound straight to the quality submenu.
   */
  final QualityMenu qualityMenu = new QualityMenu();
  /**
   * Listens for playback-rate changes and is one of the four submenus the controls view model
   * takes.
   */
  final PlaybackRateMenu playbackRateMenu = new PlaybackRateMenu();
  /**
   * Its chapter list is rewritten from the control bar's cues each time they change, and the media
   * info view model is built over it.
   */
  final MediaInfo mediaInfo = new MediaInfo();
  final MediaInfoViewModel mediaInfoViewModel;
  final CastViewModel castViewModel;
  final InfoDialog infoDialog;
  final NextUpViewModel nextUpViewModel;
  /** The settings menu over the four submenus. */
  final ControlsViewModel controlsViewModel;
  /** The control bar. */
  final PlayerViewModel playerViewModel;

  /**
   * The only view added to the player view; every other part is its child, so removing it in
   * release removes them all.
   */
  final ControlsContainerView container;
  final CenterControlsView centerControls;
  final CaptionsSubmenuView captionsSubmenu;
  final AudiotracksSubmenuView audioSubmenu;
  final PlaybackRatesSubmenuView ratesSubmenu;
  /**
   * Placed inside its own ConstraintLayout frame rather than directly in the container.
   */
  final ChaptersView chapters;
  final ErrorView errorView;
  final NextUpView nextUpView;
  final MenuView menuView;
  final QualitySubmenuView qualitySubmenu;
  final ControlbarView controlbar;
  final CastingMenuView castingMenu;
  final OverlayLayout overlay;

  /**
   * These three dispatchers are kept only so release can remove the listeners the constructor put
   * on them.
   */
  private final PlayerEventDispatcher playbackEvents;
  private final AdEventDispatcher adEvents;
  private final QualityEventDispatcher qualityEvents;
  private final AdProvider view;
  /**
   * Each LiveData and observer pair made by observe, in binding order, so release can undo every
   * binding.
   */
  private final List<Registration> registrations = new ArrayList<>();

  /**
   * The steps run in a set order. Listeners go on the dispatchers first. The view models are built
   * so that each exists before any view model that takes it. Then the views are added and bound,
   * the click listeners are set, and attach(config) comes last, after every observer is in place.
   */
  ControlsLayer(Context context, AdProvider view, AdConfig config, PlayerBridge bridge, JsExecutor page,
      DefaultPlaybackController controller, PlayerStateTracker state, LoadEventDispatcher setupEvents,
      ErrorEventDispatcher uiEvents, PlayerEventDispatcher playbackEvents, EventBus playlistEvents,
      TimeEventDispatcher timeEvents, AdEventDispatcher adEvents, FullscreenEventDispatcher fullscreenEvents,
      BufferEventDispatcher castEvents, StreamEventDispatcher audioTrackEvents, SeekEventDispatcher captionEvents,
      ViewableEventDispatcher viewableEvents, RelatedFeedController relatedFeed, MuteEventDispatcher muteEvents,
      VolumeEventDispatcher bufferEvents, PlaybackEventDispatcher seekRangeEvents, QualityEventDispatcher qualityEvents) {
    this.view = view;
    this.playbackEvents = playbackEvents;
    this.adEvents = adEvents;
    this.qualityEvents = qualityEvents;
    // release removes the menu context from these same four events one by one, so this array and
    // the one there must stay alike.
    for (PlaybackEvent event : new PlaybackEvent[]{PlaybackEvent.PLAY, PlaybackEvent.PAUSE, PlaybackEvent.BUFFER,
        PlaybackEvent.IDLE}) {
      playbackEvents.addListener(event, menuContext);
    }
    adEvents.addListener(AdEvent2.AD_BREAK_START, adsManager);
    adEvents.addListener(AdEvent2.AD_BREAK_END, adsManager);
    // The quality and rate submenus follow the levels and the playback rate.
    qualityEvents.addListener(QualityEvent.LEVELS, qualityMenu);
    playbackEvents.addListener(PlaybackEvent.PLAYBACK_RATE_CHANGED, playbackRateMenu);

    // The cast context (the cast framework's stand-in, with its stand-in device on the router) gives the
    // session manager; the cast view model takes it and the router.
    SessionManager sessionManager = CastContext.getSharedInstance(context).getSessionManager();
    // The cast controller becomes the bridge's remote session and is also handed to the cast and
    // player view models, so all three share it.
    CastControllerImpl castController = new CastControllerImpl(sessionManager, page);
    bridge.remoteSession = castController;

    // Each WebViewBridge built here, this one and the player view model's, is a separate wrapper
    // over the same page executor.
    adViewModel = new AdViewModel(uiEvents, new WebViewBridge(page), playlistEvents, adEvents);
    errorViewModel = new ErrorViewModel(setupEvents, uiEvents, playbackEvents, playlistEvents);
    playlistMenuItem = new PlaylistMenuItem(uiEvents);
    // Takes the ads manager, the ad view model and the playlist menu item, which is why those are
    // built first.
    playbackViewModel = new PlaybackViewModel(config, adsManager, bridge, controller, new Storage(), setupEvents,
        uiEvents, playbackEvents, playlistEvents, timeEvents, adEvents, fullscreenEvents, castEvents, menuHost,
        menuContext, adViewModel, playlistMenuItem);
    audioTracksMenu = new AudioTracksMenu(audioTrackEvents, playlistEvents, uiEvents, menuContext,
        new AudioTrackController(page));
    captionsMenu = new CaptionsMenu(captionEvents, playlistEvents, uiEvents, menuContext, new CaptionController(page));
    // Reads this layer's mediaInfo, the same object whose chapters the cue observer below fills.
    mediaInfoViewModel = new MediaInfoViewModel(uiEvents, fullscreenEvents, mediaInfo, new ThumbnailProvider(),
        controller);
    // No menu item follows the cast menu here; the list is the view model's to fill and clear.
    castViewModel = new CastViewModel(uiEvents, castController, state, new ArrayList<MenuItem>(), menuHost,
        androidx.mediarouter.media.MediaRouter.getInstance(context), sessionManager,
        playbackEvents, bridge);
    // The info dialog reads the playback view model, so it must be created after it.
    infoDialog = new InfoDialog(context, playbackViewModel);
    // Filled with the next-up view model once that exists, then passed to the controls view model,
    // so the list holds exactly one source.
    List<NextUpSource> sources = new ArrayList<>();
    nextUpViewModel = new NextUpViewModel(uiEvents, playlistEvents, timeEvents,
        viewableEvents, new PlaybackSettings(1.0), new PlaylistNavigator(page), relatedFeed, controller,
        new AutoPlayController(), playbackEvents);
    sources.add(nextUpViewModel);
    // One handler on the main looper serves both the controls view model and the player view
    // model.
    Handler handler = new Handler(Looper.getMainLooper());
    // The closing lambda copies each settings-menu visibility change into menuHost.settingsOpen,
    // where the other view models holding menuHost see it.
    controlsViewModel = new ControlsViewModel(uiEvents, playlistEvents, fullscreenEvents, qualityMenu, captionsMenu,
        audioTracksMenu, playbackRateMenu, handler, controller, state, sources, visible -> menuHost.settingsOpen = visible);
    // The playlist screen carries a components map whose PLAYLIST entry is the same playlist menu
    // item the playback view model holds.
    PlaylistWrapper playlistScreen = new PlaylistWrapper();
    UiComponents components = new UiComponents();
    components.components.put(PlayerComponent.PLAYLIST, playlistMenuItem);
    playlistScreen.uiComponents = components;
    // Built last because it takes the controls, media info and ad view models, the cast controller
    // and the fullscreen toggle over the bridge.
    playerViewModel = new PlayerViewModel(handler, config, adsManager, bridge, controller,
        new Tracker(), relatedFeed, setupEvents, playbackEvents, playlistEvents, muteEvents, fullscreenEvents, timeEvents,
        captionEvents, bufferEvents, uiEvents, new WebViewBridge(page), adEvents, playlistScreen,
        new FullscreenToggle(bridge), controlsViewModel, menuHost, menuContext, new ThumbnailProvider(), adViewModel,
        seekRangeEvents, mediaInfoViewModel, castController, new Scope());

    // The views, in one column above the surface.
    container = new ControlsContainerView(context);
    centerControls = new CenterControlsView(context);
    captionsSubmenu = new CaptionsSubmenuView(context);
    audioSubmenu = new AudiotracksSubmenuView(context);
    ratesSubmenu = new PlaybackRatesSubmenuView(context);
    castingMenu = new CastingMenuView(context);
    overlay = new OverlayLayout(context);
    errorView = new ErrorView(context);
    nextUpView = new NextUpView(context);
    menuView = new MenuView(context);
    qualitySubmenu = new QualitySubmenuView(context);
    controlbar = new ControlbarView(context);
    chapters = new ChaptersView(context);
    // The chapters view gets a generated id before it goes into a ConstraintLayout, whose
    // constraints refer to children by id.
    chapters.setId(View.generateViewId());
    ConstraintLayout chaptersFrame = new ConstraintLayout(context);
    chaptersFrame.addView(chapters);
    // One layout params object serves every part: full width, each with its own height.
    LinearLayout.LayoutParams row = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    // Parts are added in this array's order, from the error view first to the control bar last;
    // changing the order changes where each sits in the container.
    for (View part : new View[]{errorView, centerControls, chaptersFrame, nextUpView, menuView, captionsSubmenu,
        audioSubmenu, qualitySubmenu, ratesSubmenu, castingMenu, overlay, controlbar}) {
      container.addView(part, row);
    }
    // The container spans the player view's width and wraps its height; release removes it again.
    view.addView(container, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

    // Center controls: the view model's visibility and flags, the title.
    observe(playbackViewModel.getVisibility(), new CenterControlsVisibilityObserver(centerControls, 0));
    // Observers are told apart by class and hook index together. The same class with another
    // index, as here, feeds a different hook of the same view, so these pairs are not duplicates.
    observe(playbackViewModel.controlsShown, new CenterControlsVisibilityObserver(centerControls, 1));
    observe(playbackViewModel.playButtonShown, new CenterControlsToggleObserver(centerControls, 0));
    observe(playbackViewModel.pauseShown, new CenterControlsToggleObserver(centerControls, 1));
    observe(playbackViewModel.spinnerShown, new CenterControlsStateObserver(centerControls, 0));
    observe(playbackViewModel.replayShown, new CenterControlsStateObserver(centerControls, 1));
    observe(playbackViewModel.captionsButtonShown, new CenterControlsFlagObserver(centerControls, 0));
    observe(playbackViewModel.castShown, new CenterControlsFlagObserver(centerControls, 1));
    observe(playbackViewModel.titleText, new CenterControlsTextObserver(centerControls, 0));
    observe(playbackViewModel.nextUpShown, new CenterControlsTextObserver(centerControls, 1));
    observe(playbackViewModel.fullscreenShown, new CaptionsObserver(centerControls, 1));
    observe(playbackViewModel.overlayShown, new PlaylistObserver(centerControls, 1));
    observe(playbackViewModel.descriptionText, new ViewObserver(centerControls, 2));
    observe(playbackViewModel.errorShown, new ControlsObserver(centerControls, 1));
    observe(playbackViewModel.adControlsShown, new MenuObserver(centerControls, 1));
    observe(playbackViewModel.volumeShown, new OverlayObserver(centerControls, 2));
    observe(playbackViewModel.liveShown, new ViewCountObserver(centerControls, 1));
    // The container shows while the ad view model lets the controls show.
    observe(adViewModel.getControlsVisible(), new CaptionsObserver(container, 3));
    // Submenus: whether each has a choice, or is open.
    observe(captionsMenu.getTracksAvailable(), new PlaylistObserver(captionsSubmenu, 0));
    observe(audioTracksMenu.getTracksAvailable(), new SubmenuMapObserver(audioSubmenu, 0));
    observe(playbackRateMenu.getMenuVisibility(), new PlaybackRatesObserver(ratesSubmenu, 0));
    // The error view: shown with its view model, the error's message and code.
    observe(errorViewModel.getVisibility(), new MenuObserver(errorView, 3));
    observe(errorViewModel.getErrorMessage(), new ControlsObserver(errorView, 3));
    observe(errorViewModel.getErrorCode(), new VendorsListObserver(errorView, 2));
    // The settings menu: open, which submenus show, its layout, the label of a rate choice.
    observe(controlsViewModel.getVisibility(), new ViewStateObserver(menuView, 1));
    observe(controlsViewModel.getSourceMap(), new SubmenuMapObserver(menuView, 1));
    // Controls visibility feeds hook 2 of the menu view here, and three lines down it feeds hook 3
    // of the container.
    observe(controlsViewModel.getControlsVisible(), new ChaptersScaleObserver(menuView, 2));
    observe(controlsViewModel.getPlaybackRateLabel(), new ChaptersVisibilityObserver(menuView, 2));
    observe(controlsViewModel.getFullscreen(), new MenuLayoutObserver(menuView, 0));
    // A second observe on the same data registers a separate observer, and release removes both.
    observe(controlsViewModel.getControlsVisible(), new NextUpObserver(container, 3));
    // The quality submenu reads the menu's own state and, separately, the levels the controls view
    // model lists.
    observe(qualityMenu.state, new OverlayObserver(qualitySubmenu, 4));
    observe(controlsViewModel.getQualityLevels(), new MenuObserver(qualitySubmenu, 5));
    observe(captionsMenu.getVisibility(), new ViewObserver(captionsSubmenu, 1));
    observe(captionsMenu.changes, new NextUpObserver(captionsSubmenu, 1));
    // The cast menu: shown with its view model, connected or not, the connected device's name.
    observe(castViewModel.getVisibility(), new OverlayObserver(castingMenu, 1));
    observe(castViewModel.getConnected(), new VisibilityObserver(castingMenu, 1));
    // The raw Observer passes an Object, so the route name is cast to String before the view's
    // static hook sets it.
    observe(castViewModel.getRouteName(), name -> CastingMenuView.s(castingMenu, (String) name));
    // Chapters: shown with the view model, reduced while the controls are over them.
    observe(mediaInfoViewModel.getVisibility(), new ChaptersVisibilityObserver(chapters, 0));
    observe(mediaInfoViewModel.fullscreen, new ChaptersScaleObserver(chapters, 0));
    observe(mediaInfoViewModel.getChapters(), new ChaptersListObserver(chapters, 0));
    // The chapters are the control bar's cues (the page's answer to its cue request), at their start.
    observe(playerViewModel.getCues(), (Observer<List<QualityLevel>>) cues -> {
      List<Chapter> list = new ArrayList<>();
      for (QualityLevel cue : cues) {
        list.add(new Chapter(Double.parseDouble(cue.getStart()), cue.getLabel()));
      }
      mediaInfo.chapters.setValue(list);
    });

    // The next-up card: shown at its offset, with the next item's title; a click plays it.
    observe(nextUpViewModel.getVisibility(), new PlaylistObserver(nextUpView, 2));
    observe(nextUpViewModel.getTitle(), new CaptionsObserver(nextUpView, 4));
    observe(nextUpViewModel.getDescription(), new ViewObserver(nextUpView, 3));
    observe(nextUpViewModel.getVisibleCountdown(), new NextUpObserver(nextUpView, 4));
    // setOnClickListener keeps only one listener, so the view's own click hook and the play-next
    // call share this lambda, with the hook running first.
    nextUpView.setOnClickListener(v -> {
      new ClickDispatcher(nextUpView, 1).onClick(v);
      nextUpViewModel.playNext();
    });

    // The control bar: its visibility, time, stream kind, tracks and flags.
    observe(playerViewModel.getVisibility(), new VendorsListObserver(controlbar, 1));
    observe(playerViewModel.getIsControlBarVisible(), new ControlbarObserver(controlbar, 1));
    observe(playerViewModel.getCurrentTime(), new NextUpObserver(controlbar, 2));
    observe(playerViewModel.getBufferedPosition(), new ViewStateObserver2(controlbar, 0));
    observe(playerViewModel.getThumbnail(), new ViewStateObserver(controlbar, 0));
    observe(playerViewModel.getPlaylist(), new ControlsObserver(controlbar, 2));
    // The cues also reach the control bar directly, besides the chapter conversion above.
    observe(playerViewModel.getCues(), new MenuObserver(controlbar, 2));
    observe(playerViewModel.getIsLive(), new ChaptersListObserver(controlbar, 1));
    observe(playerViewModel.getIsDvr(), new ChaptersVisibilityObserver(controlbar, 1));
    observe(playerViewModel.getIsPlayerReady(), new ObserverDispatcher(controlbar, 2));
    observe(playerViewModel.getCaptionsAvailable(), new CaptionsObserver(controlbar, 2));
    observe(playerViewModel.getIsMuted(), new OverlayObserver(controlbar, 3));
    observe(playerViewModel.getSourceLabel(), new ChaptersScaleObserver(controlbar, 1));
    // Runs the control bar's menu click hook, then opens the settings menu through the controls
    // view model.
    controlbar.setOnClickListener(v -> {
      new ControlbarMenuClickListener(controlbar, 0).onClick(v);
      controlsViewModel.setVisibility(true);
    });
    // Unlike the control bar, the menu view's click runs its hook alone, with no view model call.
    menuView.setOnClickListener(new ControlbarMenuClickListener(menuView, 1));

    // A tap on the center controls runs their click hook and then the playback view model's play
    // click.
    centerControls.setOnClickListener(v -> {
      new CenterClickListener(centerControls, 0).onClick(v);
      playbackViewModel.onPlayClick();
    });
    container.setOnClickListener(new ClickDispatcher(container, 0));
    castingMenu.setOnClickListener(new CastingClickListener(castingMenu, 0));

    // The view models that take the config get it only here, after all bindings exist, so whatever
    // they publish on attach finds its observers already in place.
    errorViewModel.attach(config);
    playbackViewModel.attach(config);
    audioTracksMenu.attach(config);
    captionsMenu.attach(config);
    mediaInfoViewModel.attach(config);
    castViewModel.attach(config);
    controlsViewModel.attach(config);
    nextUpViewModel.attach(config);
    playerViewModel.attach(config);
  }

  /**
   * Raw types let one helper bind any LiveData to any observer. observeForever ties the observer
   * to no lifecycle, so it stays until release removes it, and the pair is recorded for that.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private void observe(LiveData data, Observer observer) {
    data.observeForever(observer);
    registrations.add(new Registration(data, observer));
  }

  /** Takes the observers off the view models' data, releases the view models and removes the views. */
  @SuppressWarnings("unchecked")
  void release() {
    // Observers come off first, before the view models they observe are released.
    for (Registration registration : registrations) {
      registration.data.removeObserver(registration.observer);
    }
    // A cleared list leaves nothing for a second release to remove from the LiveData.
    registrations.clear();
    castViewModel.release();
    controlsViewModel.release();
    nextUpViewModel.release();
    playerViewModel.release();
    mediaInfoViewModel.release();
    captionsMenu.release();
    audioTracksMenu.release();
    playbackViewModel.release();
    errorViewModel.release();
    // The ad view model is released last, after the playback and player view models that were
    // built with it.
    adViewModel.release();
    // Removes the same listeners, for the same events, that the constructor added, so the shared
    // dispatchers stop calling into this layer.
    for (PlaybackEvent event : new PlaybackEvent[]{PlaybackEvent.PLAY, PlaybackEvent.PAUSE, PlaybackEvent.BUFFER,
        PlaybackEvent.IDLE}) {
      playbackEvents.removeListener(event, menuContext);
    }
    adEvents.removeListener(AdEvent2.AD_BREAK_START, adsManager);
    adEvents.removeListener(AdEvent2.AD_BREAK_END, adsManager);
    qualityEvents.removeListener(QualityEvent.LEVELS, qualityMenu);
    playbackEvents.removeListener(PlaybackEvent.PLAYBACK_RATE_CHANGED, playbackRateMenu);
    view.removeView(container);
  }

  /** Fullscreen as the control bar toggles it: the player enters or leaves it. */
  private static final class FullscreenToggle implements UiComponents.PlaylistToggle {
    private final PlayerBridge bridge;
    /**
     * Changed only by setActive, so isActive reports the last state requested through this toggle.
     */
    private boolean active;

    FullscreenToggle(PlayerBridge bridge) {
      this.bridge = bridge;
    }

    @Override
    public boolean isActive() {
      return active;
    }

    @Override
    public void setActive(boolean active) {
      // The flag is set before the handler is called, so isActive already reports the new state
      // while the handler runs.
      this.active = active;
      bridge.fullscreenHandler.setFullscreen(active);
    }

    @Override
    public void enter() {
      // enter and exit both go through setActive, so the flag and the handler's call stay in step.
      setActive(true);
    }

    @Override
    public void exit() {
      setActive(false);
    }
  }

  /**
   * Holds a LiveData together with the observer added to it, both widened to Object so release can
   * remove the pair without knowing the value type. The unchecked casts hold because both came
   * from one observe call.
   */
  private static final class Registration {
    final LiveData<Object> data;
    final Observer<Object> observer;

    @SuppressWarnings("unchecked")
    Registration(LiveData<?> data, Observer<?> observer) {
      this.data = (LiveData<Object>) data;
      this.observer = (Observer<Object>) observer;
    }
  }
}
