package media;

/**
 * Makes the track selector of a download; no member is called.
 */
public interface TrackSelectorFactory {
}
