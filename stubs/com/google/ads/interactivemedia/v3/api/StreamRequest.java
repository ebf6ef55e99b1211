// Stand-in for IMA's StreamRequest (the IMA SDK needs Google's ad servers): a live stream (asset
// key) or a VOD stream (content source and video id), its format and its ad tag parameters.
package com.google.ads.interactivemedia.v3.api;

import java.util.Map;

public final class StreamRequest {
  final String assetKey;
  final String contentSourceId;
  final String videoId;
  final String apiKey;
  StreamFormat format = StreamFormat.HLS;
  Map<String, String> adTagParameters;

  StreamRequest(String assetKey, String contentSourceId, String videoId, String apiKey) {
    this.assetKey = assetKey;
    this.contentSourceId = contentSourceId;
    this.videoId = videoId;
    this.apiKey = apiKey;
  }

  public void setFormat(StreamFormat format) {
    this.format = format;
  }

  public void setAdTagParameters(Map<String, String> adTagParameters) {
    this.adTagParameters = adTagParameters;
  }

  public enum StreamFormat {
    HLS,
    DASH
  }
}
