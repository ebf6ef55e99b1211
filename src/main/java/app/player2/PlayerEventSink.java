package app.player2;

/**
 * The player controller a provider drives.
 */
public interface PlayerEventSink {
}
