package bandwidth;

/**
 * Where the player's bandwidth estimate comes from; passed through to the player build.
 */
public interface BandwidthSource {
}
