/*
 * Unchangeable track entry made through its builder: each setter returns the builder for chaining,
 * and build copies the current values into a new entry. The builder's copying constructor starts
 * from an existing entry, so one field can be changed without touching the original.
 */
package media;

/**
 * A track of a playlist item (captions and the like), found by its file. Kind 1 is captions.
 */
public class MediaEntry {
  private final String file;
  private final String id;
  private final String label;
  private final int kind;
  private final boolean isDefault;

  /**
   * Values are read from the builder once, so changing the builder afterwards leaves entries
   * already built unchanged.
   */
  private MediaEntry(MediaEntryBuilder builder) {
    this.file = builder.file;
    this.id = builder.id;
    this.label = builder.label;
    this.kind = builder.kind;
    this.isDefault = builder.isDefault;
  }

  public String getFile() {
    return file;
  }

  public String getId() {
    return id;
  }

  public String getLabel() {
    return label;
  }

  public int getKind() {
    return kind;
  }

  public boolean isDefault() {
    return isDefault;
  }

  /**
   * Unset fields keep Java defaults: null strings, kind 0 and not default.
   */
  public static class MediaEntryBuilder {
    private String file;
    private String id;
    private String label;
    private int kind;
    private boolean isDefault;

    public MediaEntryBuilder() {
    }

    /**
     * For example, new MediaEntryBuilder(e).setLabel("English").build() gives a second entry equal
     * to e except for its label.
     */
    public MediaEntryBuilder(MediaEntry entry) {
      this.file = entry.file;
      this.id = entry.id;
      this.label = entry.label;
      this.kind = entry.kind;
      this.isDefault = entry.isDefault;
    }

    public MediaEntryBuilder setFile(String file) {
      this.file = file;
      return this;
    }

    public MediaEntryBuilder setId(String id) {
      this.id = id;
      return this;
    }

    public MediaEntryBuilder setLabel(String label) {
      this.label = label;
      return this;
    }

    public MediaEntryBuilder setKind(int kind) {
      this.kind = kind;
      return this;
    }

    public MediaEntryBuilder setDefault(boolean isDefault) {
      this.isDefault = isDefault;
      return this;
    }

    public MediaEntry build() {
      return new MediaEntry(this);
    }
  }
}
