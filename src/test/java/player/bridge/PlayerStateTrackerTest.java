package player.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import app.event.AdEvent2;
import app.event.AudioTrackEvent;
import app.event.PlaybackEvent;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import payload.MuteData;

import player.data.PlaylistItemData;
import player.data.VisibilityData;
import player.events.AdEventDispatcher;
import player.events.ErrorEventDispatcher;
import player.events.EventBus;
import player.events.FullscreenEventDispatcher;
import player.events.LoadEventDispatcher;
import player.events.MuteEventDispatcher;
import player.events.PlayerEventDispatcher;
import player.events.QualityEventDispatcher;
import player.events.SeekEventDispatcher;
import player.events.StreamEventDispatcher;
import player.events.TimeEventDispatcher;
import player.events.ViewableEventDispatcher;
import player.events.VolumeEventDispatcher;
import player.video.VideoTrack;

import playlist.AdSource;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerStateTrackerTest {
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final PlayerEventDispatcher playback = new PlayerEventDispatcher(handler);
  private final AdEventDispatcher ads = new AdEventDispatcher(handler);
  private final StreamEventDispatcher audioTracks = new StreamEventDispatcher(handler);
  private final EventBus playlist = new EventBus(handler);
  private final QualityEventDispatcher quality = new QualityEventDispatcher(handler);
  private final TimeEventDispatcher time = new TimeEventDispatcher(handler);
  private final MuteEventDispatcher volume = new MuteEventDispatcher(handler);
  private final ViewableEventDispatcher viewable = new ViewableEventDispatcher(handler);
  private final PlayerStateTracker tracker = new PlayerStateTracker(playback, ads, audioTracks,
      new VolumeEventDispatcher(handler), new SeekEventDispatcher(handler), playlist, quality, time, volume,
      new ErrorEventDispatcher(handler), new FullscreenEventDispatcher(handler), new LoadEventDispatcher(handler),
      viewable, new AdConfig.AdConfigBuilder().build());

  @Test
  public void followsTheDispatchedEvents() {
    List<AdSource> items = List.of(new AdSource.AdSourceBuilder().setFile("a.m3u8").build());
    List<VideoTrack> levels = List.of(new VideoTrack.Builder().bitrate(800000).build());
    List<AudioTrack> tracks = List.of(new AudioTrack("en", "en", "mp4a", true, true));
    playlist.dispatch(PlaylistEvent.PLAYLIST, new events.PlaylistEvent(items));
    playlist.dispatch(PlaylistEvent.PLAYLIST_ITEM, new PlaylistItemData(0));
    playback.dispatch(PlaybackEvent.PLAY, new ContentStartEvent());
    time.dispatch(SeekEvent.TIME, new TimeEvent(null, 12.5, 60));
    volume.dispatch(VolumeEvent.MUTE, new MuteData(true));
    playback.dispatch(PlaybackEvent.PLAYBACK_RATE_CHANGED, new PlaybackRateEvent(1.5));
    quality.dispatch(QualityEvent.LEVELS, new LevelsEvent(levels));
    audioTracks.dispatch(AudioTrackEvent.AUDIO_TRACKS, new AudioTracksData(tracks, 0));
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(3, tracker.state);
    assertEquals(12.5, tracker.position, 0);
    assertEquals(60, tracker.getDuration(), 0);
    assertTrue(tracker.muted);
    assertEquals(1.5, tracker.playbackRate, 0);
    assertEquals(items, tracker.playlist);
    assertEquals(levels, tracker.qualityLevels);
    assertEquals(tracks, tracker.audioTracks);

    playback.dispatch(PlaybackEvent.PAUSE, new PauseEvent());
    playlist.dispatch(PlaylistEvent.PLAYLIST_ITEM, new PlaylistItemData(1));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(4, tracker.state);
    assertEquals(1, tracker.playlistIndex);
    assertEquals(0, tracker.position, 0);
    assertEquals(null, tracker.audioTracks);
  }

  @Test
  public void anAdCompletesContentOnlyAfterThePostRoll() {
    ads.dispatch(AdEvent2.AD_COMPLETE, new EndEvent(1));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(3, tracker.state);
    ads.dispatch(AdEvent2.AD_COMPLETE, new EndEvent(3));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(5, tracker.state);
  }

  @Test
  public void followsViewability() {
    assertFalse(tracker.isViewable());
    viewable.dispatch(ViewableEvent.VIEWABLE, new VisibilityData(true));
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(tracker.isViewable());
  }
}
