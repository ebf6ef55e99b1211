package app.player2;

/**
 * The per-player event hub.
 */
public interface PlayerAnalytics {
}
