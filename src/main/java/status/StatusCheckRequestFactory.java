package status;

/**
 * Makes the status-check requests of the downloads; no member is called.
 */
public interface StatusCheckRequestFactory {
}
