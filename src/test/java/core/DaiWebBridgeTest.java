/*
 * Exercises the DaiWebBridge that PlayerCore registers on its WebView, with a LocalMediaServer
 * answering requests at the base URL taken from the ima.dai.baseUrl property. Each test builds a
 * fresh activity with a refused stored licence, sets up the core, takes the bridge from the
 * WebView's JavaScript interfaces and inits it. Tests call the bridge as the page would and check
 * the scripts the core sent back, filtered by prefix. The last test plays a generated HLS stream
 * through the ExoPlayerAdapter, so the ID3 markers in its segments turn into ad events and cue
 * points.
 */
package core;

import static core.LocalMediaServer.idle;
import static core.LocalMediaServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import app.event.PlaybackEvent;
import app.event.PlaylistEvent;
import app.event.SetupEvent;
import app.player2.PlaybackController;

import config.AdConfig;

import eventdata.ContentStartEvent;

import ima.dai.DaiWebBridge;

import imaconfig.ImaConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import player.data.PlaylistItemData;
import player.exo.ExoPlayerAdapter;
import player.ui.AdProvider;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * The page's DAI plugin on the PlayerCore composition, behind the refused licence: the test calls
 * the bridge the page reaches and reads what reaches the page's WebView; the IMA stand-in's streams
 * come from localhost.
 */
@RunWith(RobolectricTestRunner.class)
public class DaiWebBridgeTest {
  /**
   * Start of the call that hands the plugin a stream URL in quotes and a success flag.
   */
  private static final String FINISHED = "playerInstance.plugins.daiPluginSdk.finishedDaiRequest(";
  /**
   * Start of the event scripts; the event name is their first argument.
   */
  private static final String TRIGGER = "jwplayer.mobileSdk.trigger(";
  private PlayerCore core;
  private DaiWebBridge dai;
  private LocalMediaServer server;

  @Before
  public void setUp() throws Exception {
    server = new LocalMediaServer();
    // Points the bridge's stream requests at the local server; the URLs expected below are built
    // from the same base.
    System.setProperty("ima.dai.baseUrl", server.url("/dai"));
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // commit, unlike apply, writes before it returns, so the key is stored before the core is set
    // up.
    activity.getSharedPreferences("jw-prefs", Context.MODE_PRIVATE).edit().putString("jw-license", "refused-key").commit();
    AdProvider provider = new AdProvider(activity);
    activity.setContentView(provider);
    core = provider.getPlayer();
    core.setup(new AdConfig.AdConfigBuilder().build());
    // The test calls the object registered on the WebView under DAI_BRIDGE directly, as the page
    // would.
    dai = (DaiWebBridge) shadowOf(core.webCore).getJavascriptInterface(PlayerCore.DAI_BRIDGE);
    dai.init();
  }

  @After
  public void tearDown() {
    server.close();
  }

  @Test
  public void liveRequestGivesThePageTheStreamUrlOnce() {
    // A live request: assetKey becomes a path segment and apiKey the api-key query parameter.
    dai.requestStream("{\"assetKey\":\"news-live\",\"apiKey\":\"k1\"}", "station");
    idle(500);
    // Exactly one finished call with true is expected, so the URL is handed over once.
    assertEquals(List.of(FINISHED + "'" + server.url("/dai/linear/hls/event/news-live/master.m3u8?api-key=k1") + "', true);"),
        scripts(FINISHED));
  }

  @Test
  public void vodRequestCarriesItsAdTagParametersAndFailedRequestsReachThePlugin() {
    // A SETUP whose ImaConfig language is fr; it appears as hl=fr in the on-demand URL below.
    core.getDispatcher(SetupEvent.class).dispatch(SetupEvent.SETUP,
        new SetupData(new AdConfig.AdConfigBuilder().setAdvertising(new ImaConfig(new ImaConfig.ImaSettings("fr"))).build()));
    idle(50);
    // contentSourceId and videoId become path segments, with the space in ep 7 encoded as %20, and
    // format dash gives master.mpd. Each adTagParameters value is percent-encoded, so
    // sport=news&pos=1 becomes sport%3Dnews%26pos%3D1.
    dai.requestStream("{\"contentSourceId\":\"2528\",\"videoId\":\"ep 7\",\"format\":\"dash\","
        + "\"adTagParameters\":{\"cust_params\":\"sport=news&pos=1\"}}", "station");
    idle(50);
    // Truncated JSON reaches the plugin as an empty URL with false.
    dai.requestStream("{\"assetKey\":", "station");
    idle(50);
    // A videoId with neither contentSourceId nor assetKey is refused the same way.
    dai.requestStream("{\"videoId\":\"ep 7\"}", "station");
    idle(50);
    assertEquals(List.of(
        FINISHED + "'" + server.url("/dai/ondemand/dash/content/2528/vid/ep%207/master.mpd?hl=fr&cust_params=sport%3Dnews%26pos%3D1")
            + "', true);",
        FINISHED + "'', false);",
        FINISHED + "'', false);"), scripts(FINISHED));
  }

  @Test
  public void pauseAndResumeReachThePlayer() {
    dai.requestStream("{\"assetKey\":\"news-live\"}", "station");
    idle(50);
    // pauseAd and resumeAd become the page's pause and play, in that order; the regex drops every
    // other script.
    dai.pauseAd(false);
    dai.resumeAd();
    idle(50);
    assertEquals(List.of("playerInstance.pause();", "playerInstance.play();"), core.webCore.scripts.stream()
        .filter(js -> js.matches("playerInstance\\.(pause|play)\\(\\);")).collect(Collectors.toList()));
  }

  @Test
  public void streamMarkersGiveTheAdEventsAndCuePointsUntilDestroy() {
    String stream = "/dai/linear/hls/event/news-live/";
    // Three 2 s audio segments in an ended playlist, served at the path the live request resolves
    // to.
    server.put(stream + "master.m3u8", "#EXTM3U\n#EXT-X-TARGETDURATION:2\n#EXT-X-VERSION:3\n"
        + "#EXTINF:2.0,\ns0.aac\n#EXTINF:2.0,\ns1.aac\n#EXTINF:2.0,\ns2.aac\n#EXT-X-ENDLIST\n");
    // s0 opens a 4 s break and starts an ad, s1 completes the ad and ends the break, and s2 opens
    // another break.
    server.files.put(stream + "s0.aac", segment("AD_BREAK_STARTED:4", "STARTED"));
    server.files.put(stream + "s1.aac", segment("COMPLETED", "AD_BREAK_ENDED"));
    server.files.put(stream + "s2.aac", segment("AD_BREAK_STARTED:4", "STARTED"));
    // The second argument comes back as the payload of the page's ad events, checked at the end.
    dai.requestStream("{\"assetKey\":\"news-live\"}", "{\"station\":\"wxyz\"}");
    idle(50);
    // Before playback there is no cue point, and the lookup returns an empty string.
    assertEquals("", dai.getPreviousCuePointForStreamTime(1));

    // The page loads the stream it was given into the provider; the core reports the item and its play.
    PlaybackController controller = core.parts.stream().filter(PlaybackController.class::isInstance)
        .map(PlaybackController.class::cast).findFirst().get();
    playlist.AdSource item = new playlist.AdSource.AdSourceBuilder().build();
    core.getDispatcher(PlaylistEvent.class).dispatch(PlaylistEvent.PLAYLIST, new events.PlaylistEvent(List.of(item)));
    core.getDispatcher(PlaylistEvent.class).dispatch(PlaylistEvent.PLAYLIST_ITEM, new PlaylistItemData(0, item, controller));
    idle(50);
    // The test drives the adapter the core's bridge provides the way the page does: init, a source
    // with duration -1, load, then play.
    ExoPlayerAdapter adapter = (ExoPlayerAdapter) core.bridge.adapterProvider.get();
    adapter.init("{}", "item", 0);
    adapter.setSource(server.url(stream + "master.m3u8"), "Live", "{}", -1, false, 1f);
    adapter.load();
    adapter.play();
    core.getDispatcher(PlaybackEvent.class).dispatch(PlaybackEvent.PLAY, new ContentStartEvent());

    idleUntil(() -> !scripts(TRIGGER + "'adStarted'").isEmpty(), () -> core.webCore.scripts);
    // At stream time 3 the previous cue point is s0's break, which starts before 1 s and lasts the
    // 4 s its marker gave.
    JSONObject cuePoint = json(dai.getPreviousCuePointForStreamTime(3));
    assertTrue(cuePoint.toString(), cuePoint.optDouble("start") < 1);
    assertEquals(4, cuePoint.optDouble("end") - cuePoint.optDouble("start"), 0.001);
    idleUntil(() -> !scripts(TRIGGER + "'adBreakEnded'").isEmpty(), () -> core.webCore.scripts);
    // Once the break has ended, the same lookup is empty again.
    assertEquals("", dai.getPreviousCuePointForStreamTime(3));
    // After destroy the test waits for the item's complete state trigger.
    dai.destroy();
    idleUntil(() -> !scripts(TRIGGER + "'state', 'item', 'complete'").isEmpty(), () -> core.webCore.scripts);

    // The event name is the text from just after the trigger prefix up to the first comma, quotes
    // included.
    List<String> ads = scripts(TRIGGER + "'ad").stream().map(js -> js.substring(TRIGGER.length(), js.indexOf(','))).collect(Collectors.toList());
    // Only one break's five events appear, in this order, even though s2 carries another start
    // marker.
    assertEquals(List.of("'adBreakStarted'", "'adStarted'", "'adPlaying'", "'adCompleted'", "'adBreakEnded'"), ads);
    JSONObject breakStarted = json(scripts(TRIGGER + "'adBreakStarted'").get(0));
    assertEquals("IMA_DAI", breakStarted.optString("client"));
    // The second argument of requestStream comes back unchanged as the payload string.
    assertEquals("{\"station\":\"wxyz\"}", breakStarted.optString("payload"));
  }

  /** A packed-audio segment whose ID3 TXXX tags carry the given texts, as DAI streams carry their ad markers. */
  private static byte[] segment(String... markers) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    for (String marker : markers) {
      byte[] value = marker.getBytes(StandardCharsets.UTF_8);
      // The TXXX body is an encoding byte, a zero byte ending an empty description, and then the
      // text, so its size is 2 + text length.
      int frame = 2 + value.length;
      // 20 bytes in all: a 10-byte ID3 header (version 4, revision 0, no flags, tag size 10 +
      // frame) and a 10-byte TXXX frame header (id, body size, no flags). For COMPLETED, 9 bytes
      // long, the frame is 11 and the tag size is 21.
      out.writeBytes(ByteBuffer.allocate(20).put("ID3".getBytes(StandardCharsets.US_ASCII)).put(new byte[]{4, 0, 0})
          .putInt(10 + frame).put("TXXX".getBytes(StandardCharsets.US_ASCII)).putInt(frame).putShort((short) 0).array());
      out.writeBytes(new byte[]{3, 0});
      out.writeBytes(value);
    }
    // Audio from LocalMediaServer.adts follows all the tags, so each segment is markers and then
    // audio.
    out.writeBytes(LocalMediaServer.adts(2));
    return out.toByteArray();
  }

  /**
   * Cuts from the first { to the last }, so both a trigger's JSON argument and a bare cue point
   * parse. A string without braces, such as an empty lookup, fails as an AssertionError that names
   * it.
   */
  private static JSONObject json(String trigger) {
    try {
      return new JSONObject(trigger.substring(trigger.indexOf('{'), trigger.lastIndexOf('}') + 1));
    } catch (Exception e) {
      throw new AssertionError(trigger, e);
    }
  }

  /**
   * Keeps the recorded scripts that start with the prefix, in the order they were sent.
   */
  private List<String> scripts(String prefix) {
    return core.webCore.scripts.stream().filter(js -> js.startsWith(prefix)).collect(Collectors.toList());
  }
}
