/*
 * Tracks whether an ad break is playing and whether the player controls are shown. The values
 * change in response to ad-break start, ad-break end and playlist-item events. The constructor
 * registers this instance with the event bus and the ad dispatcher, and release() removes the same
 * three listeners. Ad-break start hides the controls, sets adPlaying and clears enabled, and
 * ad-break end reverses all three. A new playlist item only clears adPlaying.
 */
package app.observers;

import web.WebViewBridge;

import models.AdBreakEndData;
import models.AdBreakStartData;
import player.data.PlaylistItemData;

import payload.AdBreakEndEvent;
import payload.AdBreakStartEvent;
import payload.PlaylistItemEvent;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.event.AdEvent2;
import app.event.PlaylistEvent;

import player.events.AdEventDispatcher;
import player.events.ErrorEventDispatcher;
import player.events.EventBus;

/**
 * AdViewModel tracks ad breaks and the visibility of the player controls around them.
 */
public final class AdViewModel extends VisibilityViewModel implements
        AdBreakStartEvent,
        AdBreakEndEvent,
        PlaylistItemEvent {

    /**
     * Kept so release() can unregister the playlist-item listener that the constructor added.
     */
    private final EventBus eventBus;
    /**
     * Not final because release() sets it to null after removing both ad-break listeners.
     */
    private AdEventDispatcher adBreakEvents;

    public final LiveData<Boolean> getAdPlaying() {
        return this.adPlaying;
    }

    /**
     * Starts true in the constructor. It becomes false on ad-break start and true on ad-break end,
     * and setControlsVisible can set it directly.
     */
    private MutableLiveData<Boolean> controlsShown;

    /**
     * Starts false. Ad-break start sets it true; ad-break end and each new playlist item set it
     * false.
     */
    private MutableLiveData<Boolean> adPlaying;

    /**
     * False while an ad break plays; the control bar and center controls stay hidden then.
     */
    public boolean enabled = true;

    @NonNull
    private final WebViewBridge jsBridge;

    /**
     * Builds the script playerInstance.trigger('displayClick', {}); and passes it to the bridge's
     * executor to run in the web view.
     */
    public final void triggerDisplayClick() {
        String script = String.format("trigger('%s', %s);", "displayClick", "{}");
        this.jsBridge.executor.evaluate(String.format("playerInstance.%s", script), true, true);
    }

    public final LiveData<Boolean> getControlsVisible() {
        return this.controlsShown;
    }

    public final void setControlsVisible(boolean value) {
        this.controlsShown.setValue(value);
    }

    @Override
    public final void onAdBreakStart(@NonNull AdBreakStartData adBreakStart) {
        this.controlsShown.setValue(false);
        this.adPlaying.setValue(true);
        this.enabled = false;
    }

    @Override
    public final void onAdBreakEnd(@NonNull AdBreakEndData adBreakEnd) {
        this.controlsShown.setValue(true);
        this.adPlaying.setValue(false);
        this.enabled = true;
    }

    @Override
    public final void onPlaylistItem(@NonNull PlaylistItemData playlistItem) {
        // Only adPlaying is reset here. controlsShown and enabled keep their values, so they
        // change only on ad-break end or through setControlsVisible.
        this.adPlaying.setValue(false);
    }

    @Override
    public final void release() {
        // Base cleanup runs first, and then the three listeners registered in the constructor are
        // removed.
        super.release();
        eventBus.removeListener(PlaylistEvent.PLAYLIST_ITEM, this);
        adBreakEvents.removeListener(AdEvent2.AD_BREAK_START, this);
        adBreakEvents.removeListener(AdEvent2.AD_BREAK_END, this);
        this.adBreakEvents = null;
    }

    public AdViewModel(@NonNull ErrorEventDispatcher errorEvents, @NonNull WebViewBridge jsBridge, @NonNull EventBus eventBus, @NonNull AdEventDispatcher adBreakEvents) {
        super(errorEvents);
        this.jsBridge = jsBridge;
        this.eventBus = eventBus;
        this.adBreakEvents = adBreakEvents;
        this.controlsShown = new MutableLiveData<>();
        this.controlsShown.setValue(true);
        // The base visibility starts hidden. It is separate from controlsShown, which starts true.
        this.setVisibility(false);
        this.adPlaying = new MutableLiveData<>();
        this.adPlaying.setValue(false);
        // Listeners are added in the constructor rather than in attach, so this instance receives
        // events from creation until release().
        eventBus.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
        this.adBreakEvents.addListener(AdEvent2.AD_BREAK_START, this);
        this.adBreakEvents.addListener(AdEvent2.AD_BREAK_END, this);
    }
}
