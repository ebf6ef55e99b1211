package media;

/**
 * The cache of the downloads, as the download listener is given it; no member is called.
 */
public interface CacheFactory {
}
