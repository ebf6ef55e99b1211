// Stand-in for comScore's ContentMetadata (its served AAR needs a native library, see build.md).
package com.comscore.streaming;

import java.util.HashMap;
import java.util.Map;

public class ContentMetadata {
  final Map<String, String> labels;
  final long length;
  final int mediaType;

  ContentMetadata(Builder builder) {
    labels = builder.labels;
    length = builder.length;
    mediaType = builder.mediaType;
  }

  @Override
  public String toString() {
    return "content type " + mediaType + " length " + length + " " + labels;
  }

  public static class Builder {
    private final Map<String, String> labels = new HashMap<>();
    private long length;
    private int mediaType;

    public Builder customLabels(Map<String, String> customLabels) {
      labels.putAll(customLabels);
      return this;
    }

    public Builder length(long length) {
      this.length = length;
      return this;
    }

    public Builder mediaType(int mediaType) {
      this.mediaType = mediaType;
      return this;
    }

    public ContentMetadata build() {
      return new ContentMetadata(this);
    }
  }
}
