/*
 * An immutable pair of the related feed's file and its click action; the constructor stores both
 * exactly as given, with no check.
 */
package config;

/**
 * The related feed of the configuration: the feed file shown after the playlist, and what a click
 * on a feed item does ("autoplay", "play" or "none").
 */
public class RelatedConfig {
  public final String file;
  public final String onClick;

  public RelatedConfig(String file, String onClick) {
    this.file = file;
    this.onClick = onClick;
  }
}
