package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.event.PlaybackEvent;
import app.event.SeekEvent;

import config.AdConfig;

import eventdata.ContentStartEvent;
import events.BufferEvent;
import events.PauseEvent;
import events.TimeEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import player.ui.AdProvider;

/** The controls UI behind the licence: the core's events reach the view models and their views. */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
  private PlayerCore core;
  private ControlsLayer controls;

  @Before
  public void setUp() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    AdProvider view = new AdProvider(activity);
    activity.setContentView(view);
    core = view.getPlayer();
    core.setup(new AdConfig.AdConfigBuilder().build());
    idle();
    controls = core.controlsLayer;
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Job 17 and 18: center controls follow PAUSE, BUFFER, TIME and PLAY; a click toggles playback on the page. */
  @Test
  public void centerControlsFollowPlaybackAndAClickSendsThePageItsCall() {
    core.getDispatcher(PlaybackEvent.class).dispatch(PlaybackEvent.PAUSE, new PauseEvent());
    idle();
    assertEquals(true, controls.playbackViewModel.controlsShown.getValue());
    assertEquals(true, controls.centerControls.got.get("K"));
    assertEquals(false, controls.centerControls.got.get("C"));

    core.getDispatcher(PlaybackEvent.class).dispatch(PlaybackEvent.BUFFER, new BufferEvent());
    idle();
    assertEquals(false, controls.centerControls.got.get("K"));
    assertEquals(true, controls.centerControls.got.get("C"));

    core.getDispatcher(SeekEvent.class).dispatch(SeekEvent.TIME, new TimeEvent(core, 3, -5));
    idle();
    assertEquals(true, controls.centerControls.got.get("p"));

    core.getDispatcher(PlaybackEvent.class).dispatch(PlaybackEvent.PLAY, new ContentStartEvent());
    idle();
    core.webCore.scripts.clear();
    controls.centerControls.performClick();
    idle();
    assertTrue(core.webCore.scripts.toString(), core.webCore.scripts.contains("playerInstance.pause();"));
    assertEquals(controls.centerControls, controls.centerControls.got.get("z"));
  }
}
