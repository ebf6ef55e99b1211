package app.tracks;

/** The selected audio-track option, as the audio submenu view takes it. No view model writes one yet. */
public final class AudioTrackOption {
}
