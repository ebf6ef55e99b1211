/*
 * Builds one player per test: an AdProvider in a fresh activity, and a PlayerCore set up with a
 * related-feed config that points at a FeedServer. The ControlsLayer is taken from that core.
 * Tests dispatch core events through the typed dispatchers and idle the main looper so view models
 * and views react. They then read what each view recorded in its got map, or the scripts the core
 * sent to its web page. send clears those scripts first, so checks on scripts see only the one
 * dispatch.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.mediarouter.media.MediaRouter;

import app.R;
import app.event.AdEvent2;
import app.event.AudioTrackEvent;
import app.event.CastEvent;
import app.event.CaptionEvent;
import app.event.PlaybackEvent;
import app.event.PlaylistEvent;
import app.event.QualityEvent;
import app.event.SeekEvent;
import app.event.SetupEvent;
import app.event.VolumeEvent;

import audio.AudioTrack;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import media.MediaEntry;
import model.Chapter;
import model.ConnectionState;
import models.AdBreakEndData;
import models.AdBreakStartData;
import models.AudioTracksData;
import models.CastStateData;
import models.CaptionsListData;
import models.SetupErrorData;
import payload.MuteData;
import player.data.PlaylistItemData;
import player.quality.QualityLevels;
import player.video.VideoTrack;
import playlist.AdSource;

import config.AdConfig;
import config.RelatedConfig;

import eventdata.ContentStartEvent;

import feed.RelatedFeedUpdate;
import events.BufferEvent;
import events.CuesEvent;
import events.LevelsEvent;
import events.PauseEvent;
import events.PlayerError;
import events.PlaybackRateEvent;
import events.TimeEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import player.ui.AdProvider;
import web.WebResultHandler;

/** The controls UI behind the licence: the core's events reach the view models and their views. */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
  private PlayerCore core;
  private ControlsLayer controls;

  /**
   * A new server is made in setUp and closed in tearDown, so no test shares one.
   */
  private FeedServer server;

  /** With a related feed (served from localhost, never asked for here): the control bar and the next-up card need it. */
  @Before
  public void setUp() throws Exception {
    // AndroidX's global media router outlives a test, and Robolectric resets the platform router under it:
    // each test's application starts without it.
    ReflectionHelpers.setStaticField(MediaRouter.class, "sGlobal", null);
    server = new FeedServer();
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    AdProvider view = new AdProvider(activity);
    activity.setContentView(view);
    core = view.getPlayer();
    AdConfig config = new AdConfig.AdConfigBuilder().build();
    config.related = new RelatedConfig(server.url("/feed.rss"), "play");
    core.setup(config);
    idle();
    // controlsLayer is read only after setup and an idle of the main looper.
    controls = core.controlsLayer;
  }

  @After
  public void tearDown() {
    server.close();
  }

  /**
   * Runs only what is already due on the main looper and leaves the clock where it is; delayed
   * work such as the controls timeout stays pending.
   */
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Center controls follow PAUSE, BUFFER, TIME and PLAY, the control bar MUTE; a click toggles playback on the page. */
  @Test
  public void centerControlsFollowPlaybackAndAClickSendsThePageItsCall() {
    // PAUSE shows the controls: controlsShown turns true, and the center controls record true
    // under K and false under C.
    core.getDispatcher(PlaybackEvent.class).dispatch(PlaybackEvent.PAUSE, new PauseEvent());
    idle();
    assertEquals(true, controls.playbackViewModel.controlsShown.getValue());
    assertEquals(true, controls.centerControls.got.get("K"));
    assertEquals(false, controls.centerControls.got.get("C"));

    // BUFFER flips the two values PAUSE set.
    core.getDispatcher(PlaybackEvent.class).dispatch(PlaybackEvent.BUFFER, new BufferEvent());
    idle();
    assertEquals(false, controls.centerControls.got.get("K"));
    assertEquals(true, controls.centerControls.got.get("C"));

    // In TimeEvent(core, 3, -5), the 3 reaches the control bar as 3.0 under K, while G records
    // true for a duration of -5.
    core.getDispatcher(SeekEvent.class).dispatch(SeekEvent.TIME, new TimeEvent(core, 3, -5));
    idle();
    assertEquals(true, controls.centerControls.got.get("p"));
    assertEquals(3.0, controls.controlbar.got.get("K"));
    assertEquals(true, controls.controlbar.got.get("G"));

    // MUTE is sent both ways, so o is shown to follow the flag rather than stay true.
    core.getDispatcher(VolumeEvent.class).dispatch(VolumeEvent.MUTE, new MuteData(true));
    idle();
    assertEquals(true, controls.controlbar.got.get("o"));
    core.getDispatcher(VolumeEvent.class).dispatch(VolumeEvent.MUTE, new MuteData(false));
    idle();
    assertEquals(false, controls.controlbar.got.get("o"));

    // PLAY comes first, so the click that follows goes from playing to pause. Clearing the scripts
    // keeps earlier calls out of the check.
    core.getDispatcher(PlaybackEvent.class).dispatch(PlaybackEvent.PLAY, new ContentStartEvent());
    idle();
    core.webCore.scripts.clear();
    controls.centerControls.performClick();
    idle();
    assertTrue(core.webCore.scripts.toString(), core.webCore.scripts.contains("playerInstance.pause();"));
    // On the click the view also records itself under z.
    assertEquals(controls.centerControls, controls.centerControls.got.get("z"));
  }

  /**
   * Clears the recorded scripts, runs one dispatch and idles the main looper.
   */
  private void send(Runnable dispatch) {
    core.webCore.scripts.clear();
    dispatch.run();
    idle();
  }

  /** The error view model shows the licence's SETUP_ERROR, clears on a new item, then shows a playback error. */
  @Test
  public void errorViewShowsSetupAndPlaybackErrors() {
    // Right after setUp, before any dispatch, the error view model already holds LICENCE_ERROR and
    // is visible.
    assertEquals(Integer.valueOf(webcore.PlayerWebCore.LICENCE_ERROR), controls.errorViewModel.getErrorCode().getValue());
    assertEquals(webcore.PlayerWebCore.LICENCE_ERROR, controls.errorView.got.get("p"));
    assertEquals(true, controls.errorViewModel.getVisibility().getValue());

    AdSource item = new AdSource.AdSourceBuilder().setTitle("News at six").build();
    // PLAYLIST followed by PLAYLIST_ITEM for index 0 loads a new item, and that hides the error.
    send(() -> {
      core.getDispatcher(PlaylistEvent.class).dispatch(PlaylistEvent.PLAYLIST, new events.PlaylistEvent(Arrays.asList(item)));
      core.getDispatcher(PlaylistEvent.class).dispatch(PlaylistEvent.PLAYLIST_ITEM, new PlaylistItemData(0, item, null));
    });
    assertEquals(false, controls.errorViewModel.getVisibility().getValue());
    // A playback error replaces both the message and the code, here 232011.
    send(() -> core.getDispatcher(PlaybackEvent.class).dispatch(PlaybackEvent.ERROR,
        new PlayerError(core, "Stream failed", null, 232011)));
    assertEquals("Stream failed", controls.errorViewModel.getErrorMessage().getValue());
    assertEquals(232011, controls.errorView.got.get("p"));
    // A later SETUP_ERROR still overrides the code shown, here 101.
    send(() -> core.getDispatcher(SetupEvent.class).dispatch(SetupEvent.SETUP_ERROR, new SetupErrorData("Bad key", 101)));
    assertEquals(101, controls.errorView.got.get("p"));
  }

  /** During an ad break the controls stay hidden and the ad view model is not enabled. */
  @Test
  public void adBreakHidesTheControls() {
    send(() -> core.getDispatcher(PlaybackEvent.class).dispatch(PlaybackEvent.PAUSE, new PauseEvent()));
    // PAUSE first, so u is true before the break and its switch to false can be seen.
    assertEquals(true, controls.centerControls.got.get("u"));
    send(() -> core.getDispatcher(AdEvent2.class).dispatch(AdEvent2.AD_BREAK_START, new AdBreakStartData(0, 1)));
    assertFalse(controls.adViewModel.enabled);
    assertEquals(false, controls.container.got.get("r"));
    assertEquals(false, controls.centerControls.got.get("u"));
    // Asking the playback view model to show the controls during the break still leaves u false.
    controls.playbackViewModel.setVisibility(true);
    assertEquals(false, controls.centerControls.got.get("u"));
    // AD_BREAK_END enables the ad view model again and sets r on the container back to true.
    send(() -> core.getDispatcher(AdEvent2.class).dispatch(AdEvent2.AD_BREAK_END, new AdBreakEndData(1)));
    assertTrue(controls.adViewModel.enabled);
    assertEquals(true, controls.container.got.get("r"));
  }

  /** Audio and captions submenus offer a choice from two tracks on, and a selection goes to the page. */
  @Test
  public void submenusOfferTracksAndSelectOnThePage() {
    AudioTrack english = new AudioTrack("English", "en", "aac", true, true);
    AudioTrack french = new AudioTrack("French", "fr", "aac", false, false);
    // With one track, h stays false; two tracks are needed before it turns true.
    send(() -> core.getDispatcher(AudioTrackEvent.class).dispatch(AudioTrackEvent.AUDIO_TRACKS,
        new AudioTracksData(Arrays.asList(english), 0)));
    assertEquals(false, controls.audioSubmenu.got.get("h"));
    send(() -> core.getDispatcher(AudioTrackEvent.class).dispatch(AudioTrackEvent.AUDIO_TRACKS,
        new AudioTracksData(Arrays.asList(english, french), 0)));
    assertEquals(true, controls.audioSubmenu.got.get("h"));
    // french sits at index 1 in the list, so selecting it sends setCurrentAudioTrack(1).
    send(() -> controls.audioTracksMenu.selectAudioTrack(french));
    assertEquals(Arrays.asList("playerInstance.setCurrentAudioTrack(1);"), core.webCore.scripts);
    // a current index outside the list selects nothing
    send(() -> core.getDispatcher(AudioTrackEvent.class).dispatch(AudioTrackEvent.AUDIO_TRACKS,
        new AudioTracksData(Arrays.asList(english, french), -1)));
    // changes stays null even though the two-track list keeps h true.
    assertNull(controls.audioTracksMenu.changes.getValue());
    assertEquals(true, controls.audioSubmenu.got.get("h"));

    MediaEntry off = new MediaEntry.MediaEntryBuilder().setLabel("Off").setKind(1).build();
    MediaEntry en = new MediaEntry.MediaEntryBuilder().setLabel("English").setKind(1).build();
    // Both entries have kind 1, and with two of them the captions submenu records true under j.
    send(() -> core.getDispatcher(CaptionEvent.class).dispatch(CaptionEvent.CAPTIONS_LIST,
        new CaptionsListData(Arrays.asList(off, en), 0)));
    assertEquals(true, controls.captionsSubmenu.got.get("j"));
    // en sits at index 1, so setCurrentCaptions(1) is sent.
    send(() -> controls.captionsMenu.selectCaption(en));
    assertEquals(Arrays.asList("playerInstance.setCurrentCaptions(1);"), core.webCore.scripts);

    // The rate menu's visibility is set directly, and ratesSubmenu follows it under h.
    controls.playbackRateMenu.visibility.setValue(true);
    assertEquals(true, controls.ratesSubmenu.got.get("h"));

    // the quality submenu gets the levels of LEVELS, the rate label follows PLAYBACK_RATE_CHANGED
    send(() -> core.getDispatcher(QualityEvent.class).dispatch(QualityEvent.LEVELS, new LevelsEvent(Arrays.asList(
        new VideoTrack.Builder().label("720p").build(), new VideoTrack.Builder().label("360p").build()))));
    // The two levels arrive together as one QualityLevels under i.
    assertEquals(2, ((QualityLevels) controls.qualitySubmenu.got.get("i")).levels.size());
    send(() -> core.getDispatcher(PlaybackEvent.class).dispatch(PlaybackEvent.PLAYBACK_RATE_CHANGED,
        new PlaybackRateEvent(1.5)));
    // A rate of 1.5 becomes the label 1.5x under l.
    assertEquals("1.5x", controls.menuView.got.get("l"));
    // After release, the rate change to 2 and the CAST event leave the rate menu's changes at
    // 1.5x.
    controls.release();
    send(() -> core.getDispatcher(PlaybackEvent.class).dispatch(PlaybackEvent.PLAYBACK_RATE_CHANGED,
        new PlaybackRateEvent(2)));
    send(() -> core.getDispatcher(CastEvent.class).dispatch(CastEvent.CAST, new CastStateData(true)));
    assertEquals("1.5x", controls.playbackRateMenu.changes.getValue());
  }

  /** The chapters show with their view model; picking one seeks the page there. */
  @Test
  public void chaptersShowAndSeek() {
    assertEquals(View.GONE, controls.chapters.getVisibility());
    // startCast shows the chapters view and sends pause, the only script.
    send(() -> controls.mediaInfoViewModel.startCast());
    assertEquals(View.VISIBLE, controls.chapters.getVisibility());
    assertEquals(Arrays.asList("playerInstance.pause();"), core.webCore.scripts);
    // Picking a chapter seeks to its time, 12.5.
    send(() -> controls.mediaInfoViewModel.seekToChapter(new Chapter(12.5, "Weather")));
    assertEquals(Arrays.asList("playerInstance.seek(12.5);"), core.webCore.scripts);
  }

  /** The first frame asks the page for its cues; the page's answer reaches the chapters view, percentages in seconds. */
  @Test
  public void thePagesCuesBecomeTheChapters() throws Exception {
    // TIME with a duration of 200 comes first, because the 25% cue below is turned into seconds
    // from that duration.
    send(() -> core.getDispatcher(SeekEvent.class).dispatch(SeekEvent.TIME, new TimeEvent(core, 3, 200)));
    // FIRST_FRAME sends one script: the page's cues passed to WebResultHandler.getCues.
    send(() -> core.getDispatcher(PlaybackEvent.class).dispatch(PlaybackEvent.FIRST_FRAME, new CuesEvent()));
    assertEquals(Arrays.asList("WebResultHandler.getCues(JSON.stringify(playerInstance.getCues()));"),
        core.webCore.scripts);
    ((WebResultHandler) shadowOf(core.webCore).getJavascriptInterface(WebResultHandler.NAME))
        .getCues("[{\"begin\":\"12.5\",\"text\":\"Weather\",\"cueType\":1},null,{\"begin\":\"25%\",\"text\":\"Sports\"}]");
    // The answer holds a numeric begin, a null entry and a 25% begin; the null is dropped, which
    // leaves two chapters.
    idle();
    java.util.List<?> chapters = (java.util.List<?>) controls.chapters.got.get("o");
    assertEquals("[Weather, Sports]", chapters.toString());
    // 25% of the 200 s duration gives 50.0.
    assertEquals(50.0, ((Chapter) chapters.get(1)).getTime(), 0);
  }

  /** Shown controls hide when their timeout runs out after a play/pause click. */
  @Test
  public void controlsHideAfterTheirTimeout() {
    send(() -> core.getDispatcher(PlaybackEvent.class).dispatch(PlaybackEvent.PAUSE, new PauseEvent()));
    // The click starts the timeout on the controls that PAUSE showed.
    controls.playbackViewModel.onPlayClick();
    // At 4900 ms the timeout has not run out and u is still true; 200 ms more, 5100 ms in all,
    // passes it.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
    assertEquals(true, controls.centerControls.got.get("u"));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    assertEquals(false, controls.centerControls.got.get("u"));
  }

  /** The info dialog names the category in its text; thumbs up confirms (closing the playlist screen) and dismisses. */
  @Test
  public void infoDialogConfirms() {
    // The playlist screen is opened first, so the thumbs-up can be seen to close it.
    controls.playlistMenuItem.menuState.setOpen(true, "interaction");
    controls.infoDialog.show();
    idle();
    TextView text = controls.infoDialog.findViewById(R.id.jw_info_disclaimer_text);
    assertEquals("Was this video what you expected?", text.getText().toString());
    // Thumbs up dismisses the dialog and sets the playlist menu item's visibility to false.
    controls.infoDialog.findViewById(R.id.jw_info_thumbs_up).performClick();
    idle();
    assertFalse(controls.infoDialog.isShowing());
    assertEquals(false, controls.playlistMenuItem.getVisibility().getValue());
  }

  /** The next-up card shows the next playlist item at its offset (10 s before the end) and plays it on a click. */
  @Test
  public void nextUpCardShowsAtItsOffset() {
    {
      AdSource first = new AdSource.AdSourceBuilder().setTitle("Morning news").build();
      AdSource second = new AdSource.AdSourceBuilder().setTitle("Weather").build();
      send(() -> {
        core.getDispatcher(PlaylistEvent.class).dispatch(PlaylistEvent.PLAYLIST,
            new events.PlaylistEvent(Arrays.asList(first, second)));
        core.getDispatcher(PlaylistEvent.class).dispatch(PlaylistEvent.PLAYLIST_ITEM, new PlaylistItemData(0, first, null));
      });
      // 49 of 60 is 11 s before the end, outside the 10 s offset, so the card stays hidden; 50 of
      // 60 reaches the offset.
      send(() -> core.getDispatcher(SeekEvent.class).dispatch(SeekEvent.TIME, new TimeEvent(core, 49, 60)));
      assertEquals(false, controls.nextUpView.got.get("f"));
      send(() -> core.getDispatcher(SeekEvent.class).dispatch(SeekEvent.TIME, new TimeEvent(core, 50, 60)));
      assertEquals(true, controls.nextUpView.got.get("f"));
      // The card's title under c is the next playlist item's title.
      assertEquals("Weather", controls.nextUpView.got.get("c"));
      core.webCore.scripts.clear();
      // A click plays index 1 and hides the card again.
      controls.nextUpView.performClick();
      idle();
      assertTrue(core.webCore.scripts.toString(), core.webCore.scripts.contains("playerInstance.playlistItem(1);"));
      assertEquals(false, controls.nextUpView.got.get("f"));

      // an empty related feed leaves the playlist's next item, which still plays
      send(() -> core.getDispatcher(PlaylistEvent.class).dispatch(PlaylistEvent.PLAYLIST_ITEM, new PlaylistItemData(0, first, null)));
      // The item is set again first, so the card can show once more at 50 of 60 after the empty
      // related update.
      controls.nextUpViewModel.onItemsLoaded(new RelatedFeedUpdate(Collections.emptyList()));
      send(() -> core.getDispatcher(SeekEvent.class).dispatch(SeekEvent.TIME, new TimeEvent(core, 50, 60)));
      assertEquals(true, controls.nextUpView.got.get("f"));
      core.webCore.scripts.clear();
      controls.nextUpView.performClick();
      idle();
      assertTrue(core.webCore.scripts.toString(), core.webCore.scripts.contains("playerInstance.playlistItem(1);"));

      // on the last item, a related list shorter than the next index offers nothing
      send(() -> core.relatedFeed.showDiscoveryItems(Arrays.asList(first)));
      send(() -> core.getDispatcher(PlaylistEvent.class).dispatch(PlaylistEvent.PLAYLIST_ITEM, new PlaylistItemData(1, second, null)));
      // Nothing is offered, so the title stays null.
      assertNull(controls.nextUpViewModel.getTitle().getValue());
    }
  }

  /** The settings menu shows which submenu is open; a caption selection goes to the page and closes the menu. */
  @Test
  public void settingsMenuClosesOnACaptionSelection() {
    MediaEntry off = new MediaEntry.MediaEntryBuilder().setLabel("Off").setKind(1).build();
    MediaEntry en = new MediaEntry.MediaEntryBuilder().setLabel("English").setKind(1).build();
    send(() -> core.getDispatcher(CaptionEvent.class).dispatch(CaptionEvent.CAPTIONS_LIST,
        new CaptionsListData(Arrays.asList(off, en), 0)));
    // The control bar click and the captions menu's visibility open the settings menu, with
    // CAPTIONS marked true in the map under i.
    controls.controlbar.performClick();
    controls.captionsMenu.setVisibility(true);
    idle();
    assertEquals(true, controls.menuView.got.get("h"));
    assertEquals(true, ((java.util.Map<?, ?>) controls.menuView.got.get("i")).get(player.menus.SourceId.CAPTIONS));
    // One selection both sends setCurrentCaptions(1) and sets h back to false.
    send(() -> controls.captionsMenu.selectCaption(en));
    assertTrue(core.webCore.scripts.contains("playerInstance.setCurrentCaptions(1);"));
    assertEquals(false, controls.menuView.got.get("h"));
  }

  /** The cast menu shown after PLAY lists the stand-in device; selecting it connects, a disconnect ends the session. */
  @Test
  public void castMenuConnectsToTheDeviceAndDisconnects() {
    send(() -> core.getDispatcher(PlaybackEvent.class).dispatch(PlaybackEvent.PLAY, new ContentStartEvent()));
    assertEquals(true, controls.castingMenu.got.get("r"));
    // Paused when the menu shows: the view model reads state 4 there, and keeps the session it starts.
    send(() -> core.getDispatcher(PlaybackEvent.class).dispatch(PlaybackEvent.PAUSE, new PauseEvent()));
    send(() -> controls.castViewModel.setVisibility(true));
    assertEquals(true, controls.castingMenu.got.get("p"));
    // Routes are matched by name, and the test stops at assertNotNull when the router lists no
    // such route.
    MediaRouter.RouteInfo device = controls.castViewModel.getRoutes().getValue().stream()
        .filter(route -> route.getName().equals("Living Room TV")).findFirst().orElse(null);
    assertNotNull(device);

    // Selecting the route sets CONNECTED, records the route name under s and connects the core's
    // remote session.
    send(() -> controls.castViewModel.selectRoute(device));
    assertEquals(ConnectionState.CONNECTED, controls.castViewModel.getConnectionState().getValue());
    assertEquals("Living Room TV", controls.castingMenu.got.get("s"));
    assertTrue(core.bridge.remoteSession.isConnected());

    // disconnect ends the remote session and sets DISCONNECTED.
    send(() -> controls.castViewModel.disconnect());
    assertFalse(core.bridge.remoteSession.isConnected());
    assertEquals(ConnectionState.DISCONNECTED, controls.castViewModel.getConnectionState().getValue());
  }
}
