package app.playback;

/** The center controls' state value, as their view takes it. No view model writes one yet. */
public final class CenterControlsState {
}
