package related;

/**
 * What a RelatedFeedLoader hands its parsed feed to.
 */
public interface RelatedFeedCallback {
}
