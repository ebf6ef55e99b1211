/*
 * Immutable playlist item assembled through AdSourceBuilder, whose setters each store one field
 * and return the builder for chaining. build copies the builder's current fields into a new item,
 * so a builder can be reused or changed afterwards without touching items already built. Unset
 * fields stay null, and lists and maps are kept as passed, not copied. The nested DrmConfig pairs
 * a licence URL with a stored key set id.
 */
package playlist;

import drm.DrmLicenseInfo;

import media.MediaEntry;

import java.util.List;
import java.util.Map;

/**
 * A playlist item: the media to play and what describes it.
 */
public class AdSource {
  public final String mediaId;
  public final String file;
  public final String title;
  public final String description;
  public final String image;
  /** The related feed this item names; null for the configuration's. */
  public final String relatedFile;
  public final Map<String, String> headers;
  public final DrmLicenseInfo drm;
  public final DrmConfig drmConfig;
  public final List<MediaTrackConfig> sources;
  /**
   * Private unlike the other fields and reachable only through getTracks, which returns this same
   * list reference.
   */
  private final List<MediaEntry> tracks;

  private AdSource(AdSourceBuilder builder) {
    this.mediaId = builder.mediaId;
    this.file = builder.file;
    this.title = builder.title;
    this.description = builder.description;
    this.image = builder.image;
    this.relatedFile = builder.relatedFile;
    this.headers = builder.headers;
    this.drm = builder.drm;
    this.drmConfig = builder.drmConfig;
    this.sources = builder.sources;
    this.tracks = builder.tracks;
  }

  public List<MediaEntry> getTracks() {
    return tracks;
  }

  /**
   * The Widevine licence of the item, or of its offline copy (the stored key set id).
   */
  public static class DrmConfig {
    private final String licenseUrl;
    /**
     * The array is returned as held, so a caller that changes its bytes changes this config.
     */
    private final byte[] keySetId;

    public DrmConfig(String licenseUrl, byte[] keySetId) {
      this.licenseUrl = licenseUrl;
      this.keySetId = keySetId;
    }

    public String getLicenseUrl() {
      return licenseUrl;
    }

    public byte[] getKeySetId() {
      return keySetId;
    }
  }

  public static class AdSourceBuilder {
    private String mediaId;
    private String file;
    private String title;
    private String description;
    private String image;
    private String relatedFile;
    private Map<String, String> headers;
    private DrmLicenseInfo drm;
    private DrmConfig drmConfig;
    private List<MediaTrackConfig> sources;
    private List<MediaEntry> tracks;

    public AdSourceBuilder setMediaId(String mediaId) {
      this.mediaId = mediaId;
      return this;
    }

    public AdSourceBuilder setFile(String file) {
      this.file = file;
      return this;
    }

    public AdSourceBuilder setTitle(String title) {
      this.title = title;
      return this;
    }

    public AdSourceBuilder setDescription(String description) {
      this.description = description;
      return this;
    }

    public AdSourceBuilder setImage(String image) {
      this.image = image;
      return this;
    }

    public AdSourceBuilder setRelatedFile(String relatedFile) {
      this.relatedFile = relatedFile;
      return this;
    }

    public AdSourceBuilder setHeaders(Map<String, String> headers) {
      this.headers = headers;
      return this;
    }

    public AdSourceBuilder setDrm(DrmLicenseInfo drm) {
      this.drm = drm;
      return this;
    }

    public AdSourceBuilder setDrmConfig(DrmConfig drmConfig) {
      this.drmConfig = drmConfig;
      return this;
    }

    public AdSourceBuilder setSources(List<MediaTrackConfig> sources) {
      this.sources = sources;
      return this;
    }

    public AdSourceBuilder setTracks(List<MediaEntry> tracks) {
      this.tracks = tracks;
      return this;
    }

    /**
     * Each call makes a new item from the builder's current state; calling it twice yields two
     * separate items sharing the same field references.
     */
    public AdSource build() {
      return new AdSource(this);
    }
  }
}
