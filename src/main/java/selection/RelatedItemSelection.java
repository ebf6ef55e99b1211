/*
 * Immutable pair of the chosen item and a mode string, both stored as given without checks.
 */
package selection;

import playlist.AdSource;

/**
 * The item chosen to play next, and whether it came from the playlist or the discovery feed.
 */
public class RelatedItemSelection {
  public final AdSource item;
  public final String mode;

  public RelatedItemSelection(AdSource item, String mode) {
    this.item = item;
    this.mode = mode;
  }
}
