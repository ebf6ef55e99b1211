/*
 * Carries the feed's items in a public final field that holds the list as given.
 */
package feed;

import playlist.AdSource;

import java.util.List;

/**
 * The items of a loaded related feed.
 */
public class RelatedFeedUpdate {
  public final List<AdSource> items;

  public RelatedFeedUpdate(List<AdSource> items) {
    this.items = items;
  }
}
