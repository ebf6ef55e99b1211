package stats;

/**
 * Receives the provider's statistics events; passed through to the player listener.
 */
public interface AdapterEvents {
}
