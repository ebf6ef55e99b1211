package live;

/**
 * Live-stream settings handed to the ad session tracker, which keeps none of them.
 */
public final class LiveStreamConfigurator {
}
