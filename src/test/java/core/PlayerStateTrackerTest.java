/*
 * Drives a PlayerStateTracker only through the dispatchers PlayerCore sets up, sending events the
 * way the web core would. Delivery is posted to the main looper, so every test idles it before
 * reading the tracker's public fields. The tests cover the numeric state after play, pause and ad
 * completion, and position and duration from time events. They also cover mute, playback rate,
 * playlist, quality levels, audio tracks, viewability, and that a second setup detaches the
 * previous tracker.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.event.AdEvent2;
import app.event.AudioTrackEvent;
import app.event.PlaybackEvent;
import app.event.PlayerEvent;
import app.event.PlaylistEvent;
import app.event.QualityEvent;
import app.event.SeekEvent;
import app.event.ViewableEvent;
import app.event.VolumeEvent;

import audio.AudioTrack;

import config.AdConfig;

import eventdata.ContentStartEvent;

import events.PauseEvent;
import events.PlaybackRateEvent;
import events.LevelsEvent;
import events.TimeEvent;

import models.AudioTracksData;
import models.EndEvent;
import models.Payload;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import payload.MuteData;

import player.bridge.PlayerStateTracker;
import player.data.PlaylistItemData;
import player.data.VisibilityData;
import player.ui.AdProvider;
import player.video.VideoTrack;

import playlist.AdSource;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerStateTrackerTest {
  /**
   * JUnit builds a new test instance per test method, so each test gets its own core and a tracker
   * in its initial state.
   */
  private final PlayerCore core = new AdProvider(RuntimeEnvironment.getApplication()).getPlayer();
  private PlayerStateTracker tracker;

  @Before
  public void setUp() {
    core.setup(new AdConfig.AdConfigBuilder().build());
    // The tracker is whichever part setup created of that type; get() throws
    // NoSuchElementException if setup made none, failing the test early.
    tracker = (PlayerStateTracker) core.parts.stream().filter(PlayerStateTracker.class::isInstance).findFirst().get();
  }

  /** Dispatches an event as the web core would trigger it. */
  private <T extends Enum<T> & PlayerEvent> void send(T event, Payload payload) {
    // getDeclaringClass gives the event's enum type even for a constant with its own body, and
    // that type is the key getDispatcher takes, so each event reaches the dispatcher of its own
    // enum.
    core.getDispatcher(event.getDeclaringClass()).dispatch(event, payload);
  }

  @Test
  public void followsTheDispatchedEvents() {
    List<AdSource> items = List.of(new AdSource.AdSourceBuilder().setFile("a.m3u8").build(),
        new AdSource.AdSourceBuilder().setFile("b.m3u8").build());
    List<VideoTrack> levels = List.of(new VideoTrack.Builder().bitrate(800000).build());
    List<AudioTrack> tracks = List.of(new AudioTrack("en", "en", "mp4a", true, true));
    send(PlaylistEvent.PLAYLIST, new events.PlaylistEvent(items));
    send(PlaylistEvent.PLAYLIST_ITEM, new PlaylistItemData(0, items.get(0), null));
    send(PlaybackEvent.PLAY, new ContentStartEvent());
    send(SeekEvent.TIME, new TimeEvent(null, 12.5, 60));
    send(VolumeEvent.MUTE, new MuteData(true));
    send(PlaybackEvent.PLAYBACK_RATE_CHANGED, new PlaybackRateEvent(1.5));
    send(QualityEvent.LEVELS, new LevelsEvent(levels));
    send(AudioTrackEvent.AUDIO_TRACKS, new AudioTracksData(tracks, 0));
    // Until the looper is idled none of the events above has reached the tracker.
    shadowOf(Looper.getMainLooper()).idle();

    // After PLAY the state is 3; position 12.5 and duration 60 come straight from the TimeEvent.
    assertEquals(3, tracker.state);
    assertEquals(12.5, tracker.position, 0);
    assertEquals(60, tracker.getDuration(), 0);
    assertTrue(tracker.muted);
    assertEquals(1.5, tracker.playbackRate, 0);
    assertEquals(items, tracker.playlist);
    assertEquals(levels, tracker.qualityLevels);
    assertEquals(tracks, tracker.audioTracks);

    // Pause moves the state to 4; moving to item 1 sets playlistIndex to 1, resets position to 0
    // and clears audioTracks to null, while the other fields keep their values.
    send(PlaybackEvent.PAUSE, new PauseEvent());
    send(PlaylistEvent.PLAYLIST_ITEM, new PlaylistItemData(1, items.get(1), null));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(4, tracker.state);
    assertEquals(1, tracker.playlistIndex);
    assertEquals(0, tracker.position, 0);
    assertEquals(null, tracker.audioTracks);
  }

  @Test
  public void anAdCompletesContentOnlyAfterThePostRoll() {
    // From the initial state 1 (as the last test shows), an AD_COMPLETE carrying 1 gives state 3,
    // and only the one carrying 3 gives state 5.
    send(AdEvent2.AD_COMPLETE, new EndEvent(1));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(3, tracker.state);
    send(AdEvent2.AD_COMPLETE, new EndEvent(3));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(5, tracker.state);
  }

  @Test
  public void followsViewability() {
    // A fresh tracker is not viewable until a VIEWABLE event with true is delivered.
    assertFalse(tracker.isViewable());
    send(ViewableEvent.VIEWABLE, new VisibilityData(true));
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(tracker.isViewable());
  }

  @Test
  public void aNewSetupReleasesTheOldPartsFromTheDispatchers() {
    // The second setup replaces core.parts; the old tracker must get nothing afterwards, so it
    // stays at its initial state 1 while the new one reaches 3 after PLAY.
    core.setup(new AdConfig.AdConfigBuilder().build());
    PlayerStateTracker current = (PlayerStateTracker) core.parts.stream().filter(PlayerStateTracker.class::isInstance)
        .findFirst().get();
    send(PlaybackEvent.PLAY, new ContentStartEvent());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(3, current.state);
    assertEquals(1, tracker.state);
  }
}
