package player.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import app.event.AdEvent2;
import app.event.PlaybackEvent;

import events.CompleteEvent;
import events.PauseEvent;

import models.BeforePlayData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import player.events.AdEventDispatcher;
import player.events.PlayerEventDispatcher;

@RunWith(RobolectricTestRunner.class)
public class AudioStreamControllerTest {
  @Test
  public void volumeKeysControlMusicFromBeforePlayUntilPauseOrComplete() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    Handler handler = new Handler(Looper.getMainLooper());
    PlayerEventDispatcher playback = new PlayerEventDispatcher(handler);
    AdEventDispatcher ads = new AdEventDispatcher(handler);
    new AudioStreamController(activity, playback, ads);

    ads.dispatch(AdEvent2.BEFORE_PLAY, new BeforePlayData());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
    playback.dispatch(PlaybackEvent.PAUSE, new PauseEvent());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(AudioManager.USE_DEFAULT_STREAM_TYPE, activity.getVolumeControlStream());

    ads.dispatch(AdEvent2.BEFORE_PLAY, new BeforePlayData());
    playback.dispatch(PlaybackEvent.COMPLETE, new CompleteEvent());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(AudioManager.USE_DEFAULT_STREAM_TYPE, activity.getVolumeControlStream());
  }
}
