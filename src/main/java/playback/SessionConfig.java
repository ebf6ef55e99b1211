package playback;

/**
 * Settings of a provider's session; passed through to the provider base.
 */
public interface SessionConfig {
}
