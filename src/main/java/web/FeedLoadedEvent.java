/*
 * Carries one loaded feed's items, keeping the list it was given rather than a copy.
 */
package web;

import java.util.List;

/** A feed the page loaded: its items. */
public final class FeedLoadedEvent {
  public final List<Object> items;

  public FeedLoadedEvent(List<Object> items) {
    this.items = items;
  }
}
