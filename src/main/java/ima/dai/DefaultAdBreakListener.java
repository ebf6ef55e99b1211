/*
 * A singleton enum whose callbacks each write one debug log line under the DaiAdBreaks tag and
 * change no state, so any number of sessions can share it.
 */
package ima.dai;

import android.util.Log;

/** Ad break listener used when nothing else listens: it logs the stream's ad breaks and seeks. */
public enum DefaultAdBreakListener implements AdsSession.AdBreakListener {
  INSTANCE;

  private static final String TAG = "DaiAdBreaks";

  @Override
  public void onAdPeriodStarted() {
    Log.d(TAG, "ad period started");
  }

  @Override
  public void onAdPeriodEnded() {
    Log.d(TAG, "ad period ended");
  }

  @Override
  public void onAdBreakStarted() {
    Log.d(TAG, "ad break started");
  }

  @Override
  public void onAdBreakEnded() {
    Log.d(TAG, "ad break ended");
  }

  @Override
  public void onSeek() {
    Log.d(TAG, "seek");
  }
}
