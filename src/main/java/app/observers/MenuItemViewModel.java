/*
 * Menu item base that reads playback state from the shared MenuContext and hides itself through a
 * main-looper handler. scheduleHide and cancelHide share one Runnable, so at most one hide is
 * pending, and detach drops it before the base class detaches.
 */
package app.observers;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import config.AdConfig;
import menu.MenuContext;
import player.PlayerState;
import player.events.ErrorEventDispatcher;

/**
 * Base of the controls' menu items: the shared player state, and a timer that hides the item a
 * while after it was shown.
 */
public abstract class MenuItemViewModel extends VisibilityViewModel {
    /** How long shown controls stay before the timer hides them. */
    static final long HIDE_DELAY_MS = 5000;

    private final MenuContext menuContext;
    protected final AdConfig playerConfig;
    private final Handler hideHandler = new Handler(Looper.getMainLooper());
    /**
     * One fixed task instance, so removeCallbacks can find and drop an earlier post of it.
     */
    private final Runnable hideTask = () -> setVisibility(false);

    public MenuItemViewModel(ErrorEventDispatcher uiEvents, MenuContext menuContext, AdConfig playerConfig) {
        super(uiEvents);
        this.menuContext = menuContext;
        this.playerConfig = playerConfig;
    }

    public LiveData<PlayerState> getPlaybackState() {
        return menuContext.getPlayerState();
    }

    public void scheduleHide() {
        // Removing first restarts the countdown: a call 3 seconds after the last one hides 5
        // seconds later, not 2.
        hideHandler.removeCallbacks(hideTask);
        hideHandler.postDelayed(hideTask, HIDE_DELAY_MS);
    }

    public void cancelHide() {
        hideHandler.removeCallbacks(hideTask);
    }

    @Override
    public void detach() {
        cancelHide();
        super.detach();
    }
}
