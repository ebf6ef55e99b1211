/*
 * Immutable holder of one alternative source's file string, stored as given.
 */
package playlist;

/**
 * One of the alternative sources of a playlist item.
 */
public class MediaTrackConfig {
  private final String file;

  public MediaTrackConfig(String file) {
    this.file = file;
  }

  public String getFile() {
    return file;
  }
}
