// Stand-in for IMA's ImaSdkFactory (the IMA SDK needs Google's ad servers): makes the settings, the
// display container, the AdsLoader and the stream requests.
package com.google.ads.interactivemedia.v3.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer;

public final class ImaSdkFactory {
  private static final ImaSdkFactory INSTANCE = new ImaSdkFactory();

  private ImaSdkFactory() {
  }

  public static ImaSdkFactory getInstance() {
    return INSTANCE;
  }

  public static StreamDisplayContainer createStreamDisplayContainer(ViewGroup container, VideoStreamPlayer player) {
    return new StreamDisplayContainer(container, player);
  }

  public ImaSdkSettings createImaSdkSettings() {
    return new ImaSdkSettings();
  }

  public AdsLoader createAdsLoader(Context context, ImaSdkSettings settings, StreamDisplayContainer container) {
    return new AdsLoader(settings, container);
  }

  /**
   * The reason argument is dropped here, while IMA keeps it as the obstruction's detailed reason.
   */
  public FriendlyObstruction createFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String reason) {
    return new FriendlyObstruction(view, purpose);
  }

  public StreamRequest createLiveStreamRequest(String assetKey, String apiKey) {
    return new StreamRequest(assetKey, null, null, apiKey);
  }

  public StreamRequest createVodStreamRequest(String contentSourceId, String videoId, String apiKey) {
    return new StreamRequest(null, contentSourceId, videoId, apiKey);
  }
}
