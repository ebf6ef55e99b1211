package app.player2;

/**
 * The player handle a provider attaches to.
 */
public interface PlayerAdapter {
}
