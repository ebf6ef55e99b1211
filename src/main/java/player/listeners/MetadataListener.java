package player.listeners;

/**
 * Receives the metadata of the playing media (see player.exo.PlayerListener).
 */
public interface MetadataListener {
}
