/*
 * Drives a launched MainActivity under Robolectric. setUp starts a local partner API server from a
 * JSON fixture, launches the app against it, takes the LiveStreamView and the PlayerCore from the
 * static ad provider, and waits for the first request to reach the server. Tests then dispatch
 * player events straight to the core's dispatchers and move the main looper's clock. They check
 * three sinks: the tracker's hits, the Firebase events the FirebaseRecorder shadow captures, and
 * the comScore log lines. The server's handled list records each request, so counts taken from it
 * are compared against the one request made at launch.
 */
package app.adcontext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.graytv.source.MainActivity;
import com.graytv.source.Start;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import app.event.AdEvent2;
import app.event.FullscreenEvent;
import app.event.PlaybackEvent;
import app.event.PlayerEvent;
import app.event.SeekEvent;
import core.PlayerCore;
import eventdata.ContentStartEvent;
import events.PauseEvent;
import events.SeekStartEvent;
import events.TimeEvent;
import models.AdDurationEvent;
import models.AdPlayData;
import models.EndEvent;
import models.Payload;
import partnerapi.PartnerApiServer;

/** Behind the licence: player events dispatched to the listeners LiveStreamView registered. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FirebaseRecorder.class)
public class LiveStreamViewTest {
  private PartnerApiServer api;
  private ActivityController<MainActivity> controller;
  private LiveStreamView view;
  private PlayerCore player;

  @Before
  public void start() throws Exception {
    // The recorder's list is static, so events left by an earlier test would shift every index
    // checked here.
    FirebaseRecorder.events.clear();
    api = new PartnerApiServer(new File("src/test/resources/partner-api.json"));
    controller = Start.launch(Start.params("src/test/resources/params.example.json", api));
    // The LiveStreamView is expected to be the first child of the activity's content frame; any
    // other layout makes this cast fail.
    view = (LiveStreamView) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
    player = LiveStreamView.adProvider.getPlayer();
    // Waits until the launch request reaches the server, so tests that count handled requests
    // start from exactly one.
    Start.await(() -> !api.handled.isEmpty());
  }

  @After
  public void stop() {
    api.stop();
  }

  /**
   * Dispatches through the dispatcher registered for the event's enum class, then idles the main
   * looper so that anything the listeners posted runs before the caller asserts.
   */
  private <T extends Enum<T> & PlayerEvent> void send(T event, Payload payload) {
    player.getDispatcher(event.getDeclaringClass()).dispatch(event, payload);
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Moves the fake clock in one-second steps and runs whatever falls due in each step, including
   * tasks rescheduled along the way.
   */
  private static void advance(int seconds) {
    for (int i = 0; i < seconds; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
  }

  /**
   * Turns each tracker hit into its &ea and &ev fields joined by a space, for example
   * video_duration 15.
   */
  private List<String> gaActions() {
    return MainActivity.tracker.sent.stream().map(hit -> hit.get("&ea") + " " + hit.get("&ev"))
        .collect(Collectors.toList());
  }

  private static List<String> comScore() {
    return ShadowLog.getLogsForTag("comScore").stream().map(l -> l.msg).collect(Collectors.toList());
  }

  @Test
  public void liveTimeEventsSendTheLivestreamHitOnceAndADurationHitEvery15Seconds() {
    // Positions 100 to 121 give 22 TIME events, and a duration of -1 is the live case; the
    // expected list holds one livestream hit followed by two duration hits of 15.
    for (int position = 100; position <= 121; position++) {
      send(SeekEvent.TIME, new TimeEvent(player, position, -1));
    }
    assertEquals(List.of("video_livestream 0", "video_duration 15", "video_duration 15"), gaActions());
    assertEquals("Channel 10 Live_live-10", MainActivity.tracker.sent.get(0).get("&el"));
  }

  @Test
  public void onDemandTimeEventsSendEachMilestoneOnce() {
    // With a duration of 100 the positions read as percentages. Both 30 and 31 lie past 25, and 80
    // comes twice, yet each milestone must appear only once, and 99.5 has to count as complete.
    for (double position : new double[] {1, 30, 31, 60, 80, 80, 99.5}) {
      send(SeekEvent.TIME, new TimeEvent(player, position, 100));
    }
    // Duration hits are dropped here so that only the milestone hits are compared.
    List<String> milestones = gaActions().stream().filter(a -> !a.startsWith("video_duration"))
        .collect(Collectors.toList());
    assertEquals(List.of("video_start 0", "video_progress_25 25", "video_progress_50 50",
        "video_progress_75 75", "video_complete 100"), milestones);
  }

  @Test
  public void liveStartLogsFirebaseVideoStartThenVideoDurationEveryMinute() {
    send(SeekEvent.TIME, new TimeEvent(player, 5, -1));
    // 121 seconds cover two whole minutes after the start, so the third Firebase event must be a
    // second video_duration.
    advance(121);
    assertEquals(List.of("video_start Evening News", "video_duration Evening News"),
        FirebaseRecorder.events.subList(0, 2));
    assertTrue(FirebaseRecorder.events.get(2).startsWith("video_duration"));
  }

  @Test
  public void passedProgramStartRefreshesTheTitlesFromThePartnerApiUntilItMovesOn() throws Exception {
    send(SeekEvent.TIME, new TimeEvent(player, 5, -1));
    // After a minute the view asks the partner API about the live channel. The await checks that
    // this query arrived, and the sleep gives the reply time to come back before anything is
    // counted.
    advance(60);
    Start.await(() -> api.handled.contains("liveChannel live-10"));
    Thread.sleep(500);
    // The count taken now must not grow over the next minute, while the latest duration event
    // already carries the title from the reply.
    long queries = api.handled.stream().filter(h -> h.startsWith("liveChannel")).count();
    advance(60);
    assertEquals("video_duration Around the Clock", FirebaseRecorder.events.get(FirebaseRecorder.events.size() - 1));
    assertEquals(queries, api.handled.stream().filter(h -> h.startsWith("liveChannel")).count());
  }

  @Test
  public void comScoreFollowsContentAndAdEvents() {
    // The launch has already logged a view event carrying the station and channel ids from the
    // fixture.
    assertTrue(comScore().stream().anyMatch(m -> m.startsWith("view event") && m.contains("ns_st_st=WTEN")
        && m.contains("c3=WTEN") && m.contains("ns_st_ci=live-10")));
    send(PlaybackEvent.PLAY, new ContentStartEvent());
    send(PlaybackEvent.PAUSE, new PauseEvent());
    send(SeekEvent.SEEK, new SeekStartEvent(12));
    send(AdEvent2.AD_PLAY, new AdPlayData(0));
    send(AdEvent2.AD_TIME, new AdDurationEvent(1, 30.7));
    send(AdEvent2.AD_PLAY, new AdPlayData(0));
    send(AdEvent2.AD_COMPLETE, new EndEvent(0));
    List<String> calls = comScore();
    // The last nine comScore lines must come from the seven dispatches above; index 5 is left
    // unchecked.
    List<String> tail = calls.subList(calls.size() - 9, calls.size());
    assertTrue(tail.get(0).startsWith("setMetadata content type 113 length 0 {"));
    assertEquals("notifyPlay", tail.get(1).split(" ")[0]);
    assertEquals("notifyPause", tail.get(2).split(" ")[0]);
    assertEquals("notifySeekStart", tail.get(3).split(" ")[0]);
    // The first AD_PLAY reports an ad length of 0; after the AD_TIME event with its 30.7-second
    // duration, the second AD_PLAY reports 30000.
    assertEquals("setMetadata ad type 211 {ns_st_cl=0}", tail.get(4));
    assertEquals("setMetadata ad type 211 {ns_st_cl=30000}", tail.get(6));
    assertEquals("notifyPlay", tail.get(7).split(" ")[0]);
    assertEquals("notifyEnd", tail.get(8).split(" ")[0]);
  }

  @Test
  public void rotationEntersAndLeavesFullscreen() {
    List<Boolean> states = new ArrayList<>();
    // The listener is added before the configuration changes, so both fullscreen states are
    // recorded in order.
    player.addListener(FullscreenEvent.FULLSCREEN,
        (payload.FullscreenStateEvent) data -> states.add(data.getFullscreen()));
    Configuration config = new Configuration(view.getResources().getConfiguration());
    config.orientation = Configuration.ORIENTATION_LANDSCAPE;
    view.dispatchConfigurationChanged(config);
    config.orientation = Configuration.ORIENTATION_PORTRAIT;
    view.dispatchConfigurationChanged(config);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of(true, false), states);
  }

  @Test
  public void adContextIsSentEveryTenMinutesUntilAPause() throws Exception {
    // Ten minutes of clock bring the second request after the launch one, and the await lets it
    // reach the server thread.
    advance(600);
    Start.await(() -> api.handled.size() == 2);
    // After an ad pause, another ten minutes must send nothing; the sleep gives any stray request
    // time to arrive before the list is compared.
    send(AdEvent2.AD_PAUSE, new models.AdPauseData());
    advance(600);
    Thread.sleep(300);
    assertEquals(List.of("updateLiveChannelAdContext live-10", "updateLiveChannelAdContext live-10"), api.handled);
  }

  @Test
  public void partnerApiRefusesATokenSignedWithAnotherSecret() throws Exception {
    // Reuses the fixture's android_params by copying the listed keys, then swaps in a different
    // secret of ample length.
    JSONObject params = Start.params("src/test/resources/params.example.json", api)
        .getJSONObject("params").getJSONObject("android_params");
    Map<String, Object> options = new HashMap<>();
    for (String key : new String[] {"apiKey", "appName", "packageName", "version", "deviceId", "channelId", "idfa", "graphqlUrl"}) {
      options.put(key, params.get(key));
    }
    options.put("secret", "another-secret-of-enough-length-0123456789");
    new AdContextClient(view.getContext(), options);
    // The client logs under GDM once its request fails, and the server records the refusal as its
    // second handled entry after the launch request.
    Start.await(() -> ShadowLog.getLogsForTag("GDM").stream().anyMatch(l -> l.msg.contains("SendAdContext. IO")));
    assertEquals(2, api.handled.size());
    assertTrue(api.handled.get(1).startsWith("401 bad token"));
    // without a context nothing is sent and no timer runs, so there is none to cancel
    new AdContextClient(null, options).cancelTimer();
  }

  @Test
  public void hostControlsStopTimersAndAdsAndReleaseThePlayer() {
    // One TIME event at 5 seconds followed by 61 seconds leaves two Firebase events: the start and
    // the first minute's duration.
    send(SeekEvent.TIME, new TimeEvent(player, 5, -1));
    advance(61);
    view.stopPlayback();
    view.stopAds();
    // With playback and ads stopped, two more minutes must log nothing, and the keep-screen-on
    // window flag must be clear.
    advance(120);
    assertEquals(2, FirebaseRecorder.events.size());
    assertEquals(0, controller.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    // Releasing the player ends the comScore session, so notifyEnd must be the last line.
    LiveStreamView.releasePlayer();
    List<String> calls = comScore();
    assertEquals("notifyEnd", calls.get(calls.size() - 1).split(" ")[0]);
  }
}
