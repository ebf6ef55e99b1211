package player.bridge;

/**
 * The page calls for cues, properties and promises; callers cast to CueBridge.
 */
public interface CueApi {
}
