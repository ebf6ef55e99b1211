/*
 * Builds a PlayerCore from an AdProvider in a plain activity. Checks that an ad BEFORE_PLAY event
 * sets the activity's volume control stream to STREAM_MUSIC, and that a later PAUSE or COMPLETE
 * playback event sets it back to the default.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Looper;

import app.event.AdEvent2;
import app.event.PlaybackEvent;

import config.AdConfig;

import events.CompleteEvent;
import events.PauseEvent;

import models.BeforePlayData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import player.events.EventDispatcher;

import player.ui.AdProvider;

@RunWith(RobolectricTestRunner.class)
public class AudioStreamControllerTest {
  @Test
  public void volumeKeysControlMusicFromBeforePlayUntilPauseOrComplete() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    PlayerCore core = new AdProvider(activity).getPlayer();
    core.setup(new AdConfig.AdConfigBuilder().build());
    EventDispatcher<AdEvent2> ads = core.getDispatcher(AdEvent2.class);
    EventDispatcher<PlaybackEvent> playback = core.getDispatcher(PlaybackEvent.class);

    ads.dispatch(AdEvent2.BEFORE_PLAY, new BeforePlayData());
    // The handlers' effect is read only after the main looper is idled, before every volume check.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
    playback.dispatch(PlaybackEvent.PAUSE, new PauseEvent());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(AudioManager.USE_DEFAULT_STREAM_TYPE, activity.getVolumeControlStream());

    ads.dispatch(AdEvent2.BEFORE_PLAY, new BeforePlayData());
    // Both events are sent before one idle, so the check passes only if COMPLETE, the later one,
    // leaves the default stream.
    playback.dispatch(PlaybackEvent.COMPLETE, new CompleteEvent());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(AudioManager.USE_DEFAULT_STREAM_TYPE, activity.getVolumeControlStream());
  }
}
