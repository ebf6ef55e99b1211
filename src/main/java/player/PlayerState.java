/*
 * Four states whose ordinals follow declaration order: IDLE first, PAUSED last.
 */
package player;

/** The player's state as the controls show it. */
public enum PlayerState {
    IDLE,
    LOADING,
    PLAYING,
    PAUSED
}
