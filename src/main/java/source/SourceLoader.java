package source;

/**
 * Loads the sources of a playlist item; passed through to the player listener.
 */
public interface SourceLoader {
}
