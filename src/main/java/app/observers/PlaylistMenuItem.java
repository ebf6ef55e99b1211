package app.observers;

import player.events.ErrorEventDispatcher;

/** The playlist screen as an item of the controls: shown or hidden, and how it was opened. */
public final class PlaylistMenuItem extends VisibilityViewModel {
    public final MenuState menuState = new MenuState();
    public String openedBy;

    public PlaylistMenuItem(ErrorEventDispatcher uiEvents) {
        super(uiEvents);
    }

    public void reportOpened(String trigger, String reason) {
        openedBy = trigger;
        menuState.reason = reason;
    }

    /** Opens or closes the playlist screen, keeping why. */
    public final class MenuState {
        public String reason;

        public void setOpen(boolean open, String reason) {
            this.reason = reason;
            setVisibility(open);
        }
    }
}
