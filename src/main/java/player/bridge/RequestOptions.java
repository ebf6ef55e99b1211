package player.bridge;

/**
 * The player state as a provider gives it; callers cast to PlayerStateTracker.
 */
public interface RequestOptions {
}
