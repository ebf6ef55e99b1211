package media;

/**
 * A track of a playlist item (captions and the like), found by its file.
 */
public class MediaEntry {
  private final String file;

  private MediaEntry(MediaEntryBuilder builder) {
    this.file = builder.file;
  }

  public String getFile() {
    return file;
  }

  public static class MediaEntryBuilder {
    private String file;

    public MediaEntryBuilder() {
    }

    public MediaEntryBuilder(MediaEntry entry) {
      this.file = entry.file;
    }

    public MediaEntryBuilder setFile(String file) {
      this.file = file;
      return this;
    }

    public MediaEntry build() {
      return new MediaEntry(this);
    }
  }
}
