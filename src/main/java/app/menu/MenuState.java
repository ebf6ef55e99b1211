package app.menu;

/** The settings menu's state value, as its view takes it. No view model writes one yet. */
public final class MenuState {
}
