/*
 * Keeps the playlist screen's visibility, opener and reason together: reportOpened only records
 * who opened it and why, while MenuState.setOpen and confirm change what is shown.
 */
package app.observers;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import menu.PlaylistViewModel;
import player.events.ErrorEventDispatcher;

/**
 * The playlist screen as an item of the controls: shown or hidden, and how it was opened. As the
 * info dialog's callback, a confirm closes it; the content category is none until one is set.
 */
public final class PlaylistMenuItem extends VisibilityViewModel implements PlaylistViewModel.Callback {
    public final MenuState menuState = new MenuState();
    public String openedBy;
    public final MutableLiveData<String> contentCategory = new MutableLiveData<>();

    public PlaylistMenuItem(ErrorEventDispatcher uiEvents) {
        super(uiEvents);
    }

    /**
     * Records only; the visibility is left as it is.
     */
    public void reportOpened(String trigger, String reason) {
        openedBy = trigger;
        menuState.reason = reason;
    }

    @Override
    public void confirm() {
        menuState.setOpen(false, "confirm");
    }

    @Override
    public LiveData<String> category() {
        return contentCategory;
    }

    /** Opens or closes the playlist screen, keeping why. */
    public final class MenuState {
        public String reason;

        public void setOpen(boolean open, String reason) {
            // The reason is written before the visibility changes, so observers reacting to it
            // read the new reason.
            this.reason = reason;
            setVisibility(open);
        }
    }
}
