/*
 * Shares one PlaylistJsonConverter made when the class loads; every call to playlist returns that
 * same instance.
 */
package parsers;

import serialization.PlaylistJsonConverter;

/**
 * The JSON converters of the player's models.
 */
public final class Converters {
  private static final PlaylistJsonConverter PLAYLIST = new PlaylistJsonConverter();

  private Converters() {
  }

  public static PlaylistJsonConverter playlist() {
    return PLAYLIST;
  }
}
