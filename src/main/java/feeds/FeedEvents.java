/*
 * Holds a public mutable list where feed listeners are added and removed.
 */
package feeds;

import java.util.ArrayList;
import java.util.List;

/** The listeners of the page's feed results. */
public final class FeedEvents {
  public final List<FeedListener> listeners = new ArrayList<>();
}
