/*
 * Immutable holder for a stream request that stores every argument as given without validation.
 * The parameter map is not copied, so later changes to it show through getAdTagParameters, and
 * fields a stream kind does not use can simply be null.
 */
package streamconfig;

import java.util.Map;

/** A DAI stream request as the page's plugin gives it: live (asset key) or VOD (content source and video id). */
public final class DaiStreamConfig {
  private final String assetKey;
  private final String apiKey;
  private final String contentSourceId;
  private final String videoId;
  private final Format format;
  private final Map<String, String> adTagParameters;

  public DaiStreamConfig(String assetKey, String apiKey, String contentSourceId, String videoId,
      Format format, Map<String, String> adTagParameters) {
    this.assetKey = assetKey;
    this.apiKey = apiKey;
    this.contentSourceId = contentSourceId;
    this.videoId = videoId;
    this.format = format;
    this.adTagParameters = adTagParameters;
  }

  public String getAssetKey() {
    return assetKey;
  }

  public String getApiKey() {
    return apiKey;
  }

  public String getContentSourceId() {
    return contentSourceId;
  }

  public String getVideoId() {
    return videoId;
  }

  public Format getFormat() {
    return format;
  }

  public Map<String, String> getAdTagParameters() {
    return adTagParameters;
  }

  /**
   * The two manifest formats a request can name.
   */
  public enum Format {
    DASH,
    HLS
  }
}
