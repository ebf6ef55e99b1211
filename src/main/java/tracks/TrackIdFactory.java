/*
 * Derives a sidecar caption track's id from a media entry.
 */
package tracks;

import media.MediaEntry;

public final class TrackIdFactory {
  /**
   * A sidecar caption track's id: the entry's id, else its file.
   */
  public static String create(MediaEntry entry) {
    // An entry with a null id and file "en.vtt" gets "en.vtt"; with both null the result is null.
    return entry.getId() != null ? entry.getId() : entry.getFile();
  }
}
