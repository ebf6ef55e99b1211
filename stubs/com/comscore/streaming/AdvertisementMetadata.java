// Stand-in for comScore's AdvertisementMetadata (its served AAR needs a native library, see build.md).
package com.comscore.streaming;

import java.util.HashMap;
import java.util.Map;

public class AdvertisementMetadata {
  final Map<String, String> labels;
  final int mediaType;

  AdvertisementMetadata(Builder builder) {
    labels = builder.labels;
    mediaType = builder.mediaType;
  }

  @Override
  public String toString() {
    return "ad type " + mediaType + " " + labels;
  }

  public static class Builder {
    private final Map<String, String> labels = new HashMap<>();
    private int mediaType;

    public Builder customLabels(Map<String, String> customLabels) {
      labels.putAll(customLabels);
      return this;
    }

    public Builder mediaType(int mediaType) {
      this.mediaType = mediaType;
      return this;
    }

    public AdvertisementMetadata build() {
      return new AdvertisementMetadata(this);
    }
  }
}
