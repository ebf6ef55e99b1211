package app.player2;

/**
 * Publishes the player's tracks.
 */
public interface TrackSource {
}
