// Stand-in for the IAB Open Measurement SDK's device volume tracker (the SDK is not served): the media
// stream's volume as a share of its maximum, read when the SDK is activated.
package bridge;

import android.content.Context;
import android.media.AudioManager;

public class DeviceVolume {
  private static final DeviceVolume INSTANCE = new DeviceVolume();
  public float volume;

  public static DeviceVolume getInstance() {
    return INSTANCE;
  }

  public void read(Context context) {
    AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    volume = max > 0 ? (float) audio.getStreamVolume(AudioManager.STREAM_MUSIC) / max : 0.0f;
  }
}
