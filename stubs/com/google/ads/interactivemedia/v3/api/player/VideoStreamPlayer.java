// Stand-in for IMA's VideoStreamPlayer (the IMA SDK needs Google's ad servers): the app's player of
// the stitched stream, as IMA drives it; its callbacks hand IMA the stream's timed metadata.
package com.google.ads.interactivemedia.v3.api.player;

import java.util.HashMap;
import java.util.List;

public interface VideoStreamPlayer {
  void loadUrl(String url, List<HashMap<String, String>> subtitles);

  void addCallback(VideoStreamPlayerCallback callback);

  void removeCallback(VideoStreamPlayerCallback callback);

  void onAdBreakStarted();

  void onAdBreakEnded();

  void onAdPeriodStarted();

  void onAdPeriodEnded();

  void pause();

  void resume();

  void seek(long timeMs);

  VideoProgressUpdate getContentProgress();

  int getVolume();

  interface VideoStreamPlayerCallback {
    void onUserTextReceived(String userText);
  }
}
