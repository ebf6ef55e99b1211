package playlist;

/**
 * A playlist item: the media to play and what describes it.
 */
public class AdSource {
  public final String mediaId;
  public final String file;

  private AdSource(AdSourceBuilder builder) {
    this.mediaId = builder.mediaId;
    this.file = builder.file;
  }

  public static class AdSourceBuilder {
    private String mediaId;
    private String file;

    public AdSourceBuilder setMediaId(String mediaId) {
      this.mediaId = mediaId;
      return this;
    }

    public AdSourceBuilder setFile(String file) {
      this.file = file;
      return this;
    }

    public AdSource build() {
      return new AdSource(this);
    }
  }
}
