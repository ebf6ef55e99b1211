/*
 * Decides whether the controls container is visible and publishes the submenu state as LiveData
 * for the views. attach() registers for playlist-item and fullscreen events, resets every
 * LiveData, records the tracker's player state and posts an ObjectTaskRunnable with kind 3 on the
 * handler. bindSources() installs forever-observers on the quality, audio, captions and
 * playback-rate menus and then sets readyState to true. Menu visibility changes flow into
 * refreshSources(), which can hide the controls. Selection changes flow into the static hooks,
 * which set fullscreen and hide. Every visibility change goes through setVisibility(), which
 * notifies the next-up sources, may resume or pause playback, and informs the listener.
 */
package app.observers;

import app.event.FullscreenEvent;
import player.data.PlaylistItemData;

import payload.FullscreenStateEvent;
import payload.PlaylistItemEvent;

import config.AdConfig;

import player.menus.SourceId;

import player.quality.QualityLevels;

import player.util.SourceNotifier;

import player.controls.ControlsVisibilityListener;
import player.controls.NextUpSource;
import player.controls.SourceProvider;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import android.os.Handler;

import app.event.PlaylistEvent;

import app.player.PlayerControl;
import playback.DefaultPlaybackController;

import app.task.ObjectTaskRunnable;

import player.bridge.PlayerStateTracker;
import player.bridge.RequestOptions;

import player.events.ErrorEventDispatcher;
import player.events.EventBus;
import player.events.FullscreenEventDispatcher;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * ControlsViewModel decides whether the ControlsContainerView should currently be visible,
 * forwards visibility changes to the player control and tracks the submenu ViewModels that it owns.
 */
public final class ControlsViewModel extends VisibilityViewModel implements
        FullscreenStateEvent,
        PlaylistItemEvent {

    /**
     * Not final because release() sets it to null, so attach() and detach() must run before
     * release().
     */
    private EventBus eventBus;
    private FullscreenEventDispatcher fullscreenEvents;

    /**
     * Player Control used to resume or pause the player.
     */
    private final PlayerControl playerControl;

    /**
     * RequestOptions used to check player state.
     */
    private RequestOptions stateTracker;

    /**
     * These observers are created in bindSources() and removed in detach(). detach() removes
     * exactly these instances, so the fields must keep the same objects between the two calls.
     */
    private Observer qualityStateObserver;
    private Observer audioVisibilityObserver;
    private Observer rateVisibilityObserver;
    private Observer qualityObserver;
    private Observer audioObserver;
    private Observer playbackRateObserver;
    private Observer captionsVisibilityObserver;
    private Observer captionSelectionObserver;

    /**
     * List of current sources to notify when controls are hidden or shown.
     */
    private List<NextUpSource> sourceItems;

    /**
     * ControlsVisibilityListener for notifiying on visibility change.
     */
    private ControlsVisibilityListener visibilityListener;

    /**
     * Handler used to post ObjectTaskRunnables on a specific thread.
     */
    private Handler handler;

    private QualityMenu qualityMenu;
    private CaptionsMenu captionsMenu;
    private AudioTracksMenu audioMenu;
    private PlaybackRateMenu rateMenu;

    /**
     * Rebuilt by refreshSources(), mapping each menu id to its current visibility. A menu whose
     * visibility is still null is left out of the map.
     */
    private MutableLiveData<HashMap<SourceId, Boolean>> sourceMap;

    /**
     * Whether at least one submenu is currently visible.
     */
    private MutableLiveData<Boolean> controlsVisible;

    /**
     * Reset to false on attach and later set from the fullscreen flag in onFullscreen().
     * setVisibility() reads it to compute the shown value that it passes to the sources.
     */
    private MutableLiveData<Boolean> adPlaying;

    private MutableLiveData<Boolean> fullscreen;

    private MutableLiveData<QualityLevels> qualityLevels;

    private MutableLiveData<String> playbackRateLabel;

    private MutableLiveData<SourceId> currentItem;

    /**
     * Whether the submenu sources are bound (bindSources ran since the last attach).
     */
    private MutableLiveData<Boolean> readyState;

    /**
     * Holds the last shown value sent to the next-up sources, so notifySources runs only when
     * visible && !adPlaying actually flips.
     */
    boolean lastShown = false;

    /**
     * Player state captured on attach and when the controls are shown.
     */
    private int playerState;

    public final LiveData<String> getPlaybackRateLabel() {
        return this.playbackRateLabel;
    }

    public final LiveData<QualityLevels> getQualityLevels() {
        return this.qualityLevels;
    }

    public final LiveData<Boolean> getControlsVisible() {
        return this.controlsVisible;
    }

    public final LiveData<Boolean> getReadyState() {
        return this.readyState;
    }

    public final LiveData<SourceId> getCurrentItem() {
        return this.currentItem;
    }

    public final LiveData<HashMap<SourceId, Boolean>> getSourceMap() {
        return this.sourceMap;
    }

    public final LiveData<Boolean> getAdPlaying() {
        return this.adPlaying;
    }

    public final void setCurrentItem(SourceId id) {
        this.currentItem.setValue(id);
    }

    public final void setFullscreen(boolean full) {
        this.fullscreen.setValue(full);
    }

    public final LiveData<Boolean> getFullscreen() {
        return this.fullscreen;
    }

    @Override
    public final void attach(@NonNull AdConfig adConfig) {
        super.attach(adConfig);
        this.eventBus.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
        this.fullscreenEvents.addListener(FullscreenEvent.FULLSCREEN, this);
        this.controlsVisible.setValue(false);
        this.adPlaying.setValue(false);
        this.fullscreen.setValue(false);
        this.qualityLevels.setValue(null);
        this.playbackRateLabel.setValue("");
        this.readyState.setValue(false);
        // The cast assumes that the RequestOptions passed to the constructor is a
        // PlayerStateTracker.
        PlayerStateTracker tracker = (PlayerStateTracker) this.stateTracker;
        this.playerState = tracker.state;
        // The task is posted rather than run, so whatever it does happens after attach() has
        // returned.
        this.handler.post(new ObjectTaskRunnable(this, 3));
    }

    @Override
    public final void detach() {
        super.detach();
        this.eventBus.removeListener(PlaylistEvent.PLAYLIST_ITEM, this);
        this.fullscreenEvents.removeListener(FullscreenEvent.FULLSCREEN, this);
        // Removes the same eight observers that bindSources installed, from the same LiveData.
        // Quality and captions use their state field, while audio and rate use
        // getMenuVisibility().
        this.qualityMenu.state.removeObserver(this.qualityStateObserver);
        this.audioMenu.getMenuVisibility().removeObserver(this.audioVisibilityObserver);
        this.rateMenu.getMenuVisibility().removeObserver(this.rateVisibilityObserver);
        this.captionsMenu.state.removeObserver(this.captionsVisibilityObserver);
        this.qualityMenu.changes.removeObserver(this.qualityObserver);
        this.audioMenu.changes.removeObserver(this.audioObserver);
        this.rateMenu.changes.removeObserver(this.playbackRateObserver);
        this.captionsMenu.changes.removeObserver(this.captionSelectionObserver);
    }

    @Override
    public final void setVisibility(Boolean visible) {
        // Null on either side counts as false. For example, on a fresh model whose visibility is
        // null, setVisibility(false) compares false with false and does nothing.
        Boolean oldVisible = this.getVisibility().getValue();
        if (oldVisible == null) {
            oldVisible = false;
        }
        if (visible == null) {
            visible = false;
        }
        // Everything below runs only when the value really changes, so repeating the same value
        // neither notifies the sources nor touches playback.
        if (oldVisible.booleanValue() != visible.booleanValue()) {
            super.setVisibility(visible);
            Boolean adRunning = this.adPlaying.getValue();
            if (adRunning == null) {
                adRunning = false;
            }
            // For example, visible true while adPlaying is true gives shown false. The sources
            // then see the controls as hidden even though the container is visible.
            boolean shown = visible && !adRunning;
            if (shown != this.lastShown) {
                SourceNotifier.notifySources(this.sourceItems, shown);
            }
            adRunning = this.adPlaying.getValue();
            if (adRunning == null) {
                adRunning = false;
            }
            // On becoming visible, with the tracker in state 3 and no ad running, the state is
            // stored and resume() is called.
            if (visible.booleanValue()) {
                PlayerStateTracker tracker = (PlayerStateTracker) this.stateTracker;
                int state = tracker.state;
                if (state == 3 && !adRunning) {
                    this.playerState = state;
                    ((DefaultPlaybackController) this.playerControl).resume();
                }
            }
            // On hiding, pause() depends on the stored playerState, captured on attach or on the
            // last qualifying show, not on the tracker's current state.
            if (!visible.booleanValue() && this.playerState == 3) {
                ((DefaultPlaybackController) this.playerControl).pause();
            }
            // The listener and lastShown are updated last, after any player calls.
            this.visibilityListener.onVisibilityChanged(visible);
            this.lastShown = shown;
        }
    }

    /**
     * Collects the visibility of every submenu and hides the controls when none of them is visible.
     */
    private void refreshSources() {
        // current only records whether some menu is open. For example, if all four menus report
        // false or null, controlsVisible becomes false, the map holds only the non-null entries,
        // and the controls are hidden.
        HashMap<SourceId, Boolean> visibility = new HashMap<>();
        SourceId current = null;
        // The list order sets which id becomes current first: quality, audio, captions, then rate.
        List<SourceProvider> availableSources = Arrays.asList(qualityMenu, audioMenu, captionsMenu,
                rateMenu);
        for (SourceProvider source : availableSources) {
            // Whichever LiveData triggered the call, the visibility of every menu is read through
            // getMenuVisibility(). A menu that has never published a value is skipped.
            Boolean value = source.getMenuVisibility().getValue();
            if (value == null) {
                continue;
            }
            visibility.put(source.getId(), value);
            if (value == true && current == null) {
                current = source.getId();
            }
        }
        // controlsVisible and sourceMap are set before setVisibility(false), so their observers
        // see the closed state before the visibility listener runs.
        this.controlsVisible.setValue(current != null);
        this.sourceMap.setValue(visibility);
        if (current == null) {
            this.setVisibility(false);
        }
    }

    @Override
    public final void release() {
        // Only the dispatchers and the tracker are dropped. The menus, handler, sources and
        // listener stay referenced.
        super.release();
        this.eventBus = null;
        this.fullscreenEvents = null;
        this.stateTracker = null;
    }

    /**
     * onCaptionSelected, onAudioTrackSelected, onPlaybackRateLabel and onQualityLevels all mark fullscreen and then
     * hide. Only the rate and quality variants store the value.
     */
    public static void onCaptionSelected(ControlsViewModel viewModel, Object value) {
        viewModel.fullscreen.setValue(true);
        viewModel.setVisibility(false);
    }

    /**
     * Reached from MenuObserver kind 0 on audio menu changes. The value is not used.
     */
    public static void onAudioTrackSelected(ControlsViewModel viewModel, Object value) {
        viewModel.fullscreen.setValue(true);
        viewModel.setVisibility(false);
    }

    /**
     * Reached from NextUpObserver kind 0 on the quality menu state. The value is ignored and all
     * menus are re-read.
     */
    public static void onQualityMenuVisibility(ControlsViewModel viewModel, Object value) {
        viewModel.refreshSources();
    }

    /**
     * Reached from ControlsObserver kind 0. The value is cast to String, so a value of another
     * type throws ClassCastException.
     */
    public static void onPlaybackRateLabel(ControlsViewModel viewModel, Object value) {
        viewModel.playbackRateLabel.setValue((String) value);
        viewModel.fullscreen.setValue(true);
        viewModel.setVisibility(false);
    }

    /**
     * Reached from VisibilityObserver kind 0 on the audio menu's visibility.
     */
    public static void onAudioMenuVisibility(ControlsViewModel viewModel, Object value) {
        viewModel.refreshSources();
    }

    /**
     * Static and given the model explicitly. Each observer is created with kind 0, which routes
     * the observer back to the matching hook of this class. observeForever keeps the observers
     * active without a lifecycle owner, so only detach() stops them.
     */
    public static void bindSources(ControlsViewModel viewModel) {
        viewModel.qualityStateObserver = new NextUpObserver(viewModel, 0);
        viewModel.audioVisibilityObserver = new VisibilityObserver(viewModel, 0);
        viewModel.rateVisibilityObserver = new OverlayObserver(viewModel, 0);
        // Captions visibility uses a lambda instead of a kind-routed observer, but it ends in the
        // same refreshSources() call.
        viewModel.captionsVisibilityObserver = (value) -> viewModel.refreshSources();
        viewModel.qualityObserver = new SourceObserver(viewModel, 0);
        viewModel.audioObserver = new MenuObserver(viewModel, 0);
        viewModel.playbackRateObserver = new ControlsObserver(viewModel, 0);
        viewModel.captionSelectionObserver = new VendorsListObserver(viewModel, 0);
        viewModel.qualityMenu.state.observeForever(viewModel.qualityStateObserver);
        viewModel.audioMenu.getMenuVisibility().observeForever(viewModel.audioVisibilityObserver);
        viewModel.rateMenu.getMenuVisibility().observeForever(viewModel.rateVisibilityObserver);
        viewModel.captionsMenu.state.observeForever(viewModel.captionsVisibilityObserver);
        viewModel.qualityMenu.changes.observeForever(viewModel.qualityObserver);
        viewModel.audioMenu.changes.observeForever(viewModel.audioObserver);
        viewModel.rateMenu.changes.observeForever(viewModel.playbackRateObserver);
        viewModel.captionsMenu.changes.observeForever(viewModel.captionSelectionObserver);
        // Set last, after every observer is in place. attach() sets it back to false.
        viewModel.readyState.setValue(true);
    }

    /**
     * Reached from OverlayObserver kind 0 on the playback-rate menu's visibility.
     */
    public static void onRateMenuVisibility(ControlsViewModel viewModel, Object value) {
        viewModel.refreshSources();
    }

    public static void onQualityLevels(ControlsViewModel viewModel, Object value) {
        // The value is cast to QualityLevels, and null is stored as is.
        viewModel.qualityLevels.setValue((QualityLevels) value);
        viewModel.fullscreen.setValue(true);
        viewModel.setVisibility(false);
    }

    /**
     * Every LiveData is created empty. Their first values come from attach(), so the getters
     * return LiveData holding null until then.
     */
    public ControlsViewModel(@NonNull ErrorEventDispatcher errorEvents,
                      @NonNull EventBus eventBus,
                      @NonNull FullscreenEventDispatcher fullscreenEvents,
                      @NonNull QualityMenu qualityMenu,
                      @NonNull CaptionsMenu captionsMenu,
                      @NonNull AudioTracksMenu audioMenu,
                      @NonNull PlaybackRateMenu rateMenu,
                      @NonNull Handler handler,
                      @NonNull PlayerControl playerControl,
                      @NonNull RequestOptions stateTracker,
                      @NonNull List<NextUpSource> sourceItems,
                      @NonNull ControlsVisibilityListener listener) {
        super(errorEvents);
        this.eventBus = eventBus;
        this.fullscreenEvents = fullscreenEvents;
        this.playerControl = playerControl;
        this.stateTracker = stateTracker;
        this.sourceItems = sourceItems;
        this.visibilityListener = listener;
        this.handler = handler;
        this.qualityMenu = qualityMenu;
        this.captionsMenu = captionsMenu;
        this.audioMenu = audioMenu;
        this.rateMenu = rateMenu;
        this.sourceMap = new MutableLiveData<>();
        this.controlsVisible = new MutableLiveData<>();
        this.adPlaying = new MutableLiveData<>();
        this.fullscreen = new MutableLiveData<>();
        this.qualityLevels = new MutableLiveData<>();
        this.playbackRateLabel = new MutableLiveData<>();
        this.currentItem = new MutableLiveData<>();
        this.readyState = new MutableLiveData<>();
    }

    @Override
    public final void onPlaylistItem(@NonNull PlaylistItemData playlistItem) {
        // A new playlist item always hides the controls. If they are already hidden, setVisibility
        // makes no change.
        this.setVisibility(false);
    }

    @Override
    public final void onFullscreen(@NonNull events.FullscreenEvent fullscreenEvent) {
        // Only leaving fullscreen hides the controls. Entering fullscreen leaves visibility as it
        // is.
        if (!fullscreenEvent.getFullscreen()) {
            this.setVisibility(false);
        }
        this.adPlaying.setValue(fullscreenEvent.getFullscreen());
    }
}
