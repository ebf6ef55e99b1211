package app.controlbar;

/** The control bar's state value, as its view takes it. No view model writes one yet. */
public final class ControlbarState {
}
