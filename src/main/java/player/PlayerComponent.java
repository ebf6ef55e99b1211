/*
 * Enum with a single constant, PLAYLIST.
 */
package player;

/** A component of the player UI that can be plugged in. */
public enum PlayerComponent {
    PLAYLIST
}
