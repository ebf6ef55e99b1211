/*
 * Checks the exact scripts the page receives from the provider's event emitter, the cue bridge and
 * the JavaScript callback. setUp builds a player from an AdProvider on the application context and
 * runs setup. It then takes the emitter, reads the callback registered on the WebView and its cue
 * bridge, and clears the recorded scripts so each test sees only what it sent. scripts strips the
 * provider's object prefix, so reports read as trigger calls while other scripts, such as
 * playerInstance ones, stay unchanged.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import config.AdConfig;

import cues.QualityLevel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import player.bridge.CueBridge;
import player.bridge.JsBridgeCallback;
import player.bridge.PlayerEventEmitter;
import player.ui.AdProvider;
import player.video.VideoTrack;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PageReportsTest {
  /**
   * No activity is needed here, since nothing is laid out and no media is played.
   */
  private final PlayerCore core = new AdProvider(RuntimeEnvironment.getApplication()).getPlayer();
  private PlayerEventEmitter emitter;
  private JsBridgeCallback callback;
  private CueBridge cues;

  /** The page's parts as setup joins them; the test reads the scripts the page is given from here on. */
  @Before
  public void setUp() {
    core.setup(new AdConfig.AdConfigBuilder().build());
    // Drains the main looper so anything setup queued is recorded before the list is cleared
    // below.
    shadowOf(Looper.getMainLooper()).idle();
    emitter = core.bridge.adapterProvider.get().eventEmitter;
    // The callback is found as the object the WebView exposes under JsBridgeCallback.NAME.
    callback = (JsBridgeCallback) shadowOf(core.webCore).getJavascriptInterface(JsBridgeCallback.NAME);
    cues = (CueBridge) callback.cueApi;
    core.webCore.scripts.clear();
  }

  /** The scripts the page was given, the provider's reports without their object prefix. */
  private List<String> scripts() {
    return core.webCore.scripts.stream().map(js -> js.replaceFirst("^jwplayer\\.mobileSdk\\.", ""))
        .collect(Collectors.toList());
  }

  @Test
  public void emitterSendsTheProviderReports() throws Exception {
    // By the expected list, state 1 is sent as 'playing'. Error type 3 becomes 'cantPlayVideo',
    // with code 100 as a number and 2 as a quoted string.
    emitter.sendState("item", 1);
    emitter.sendSeeked("item", 12.5);
    emitter.sendError("item", 3, 100, 2);
    emitter.sendQualityLevels("item", new JSONArray("[{\"bitrate\":800}]"));
    emitter.sendAudioTracks("item", new JSONArray("[{\"name\":\"en\"}]"), 0);
    // Metadata text is sent as a JavaScript string literal with its quotes and backslashes
    // escaped.
    emitter.sendMetadata("item", "say \"hi\" \\ bye");
    // The false flag makes the report 'manual', and the last argument is passed through as the
    // quoted reason.
    emitter.sendVisualQuality("item", false,
        new VideoTrack.Builder().label("720p").width(1280).height(720).bitrate(800).levelIndex(2).build(), "api");
    assertEquals(Arrays.asList(
        "trigger('state', 'item', 'playing');",
        "trigger('seeked', 'item', 12.5);",
        "trigger('error', 'item', 'cantPlayVideo', 100, '2');",
        "trigger('qualityLevels', 'item', [{\"bitrate\":800}], 0);",
        "trigger('audioTracks', 'item', [{\"name\":\"en\"}], 0);",
        "trigger('metadata', 'item', \"say \\\"hi\\\" \\\\ bye\");"), scripts().subList(0, 6));
    String visual = scripts().get(6);
    assertTrue(visual, visual.startsWith("trigger('visualQuality', 'item', 'manual', {"));
    assertTrue(visual, visual.endsWith("}, 'api');"));
    // The object between the first { and the last } is parsed, so the check does not depend on
    // field order.
    JSONObject level = new JSONObject(visual.substring(visual.indexOf('{'), visual.lastIndexOf('}') + 1));
    assertEquals("720p", level.getString("label"));
    assertEquals(1280, level.getInt("width"));
    assertEquals(720, level.getInt("height"));
    assertEquals(800, level.getInt("bitrate"));
    assertEquals(2, level.getInt("index"));
  }

  @Test
  public void anUnknownStateOrErrorSendsNothing() {
    // An unknown state number or error type throws before anything is written, so no script
    // reaches the page.
    assertThrows(NullPointerException.class, () -> emitter.sendState("item", 7));
    assertThrows(NullPointerException.class, () -> emitter.sendError("item", 0, 1, 1));
    assertTrue(scripts().isEmpty());
  }

  @Test
  public void cueBridgeSendsCuesAndProperties() {
    // A null cue is kept as null in the array, and null fields of a cue are left out of its
    // object.
    cues.setCues(Arrays.asList(new QualityLevel("10", "20", "Intro", 1), null, new QualityLevel("30", null, null, 2)));
    cues.setBooleanProperty("controls", false);
    assertEquals(Arrays.asList(
        "playerInstance.setCues([{\"begin\":\"10\",\"end\":\"20\",\"text\":\"Intro\",\"cueType\":1},null,"
            + "{\"begin\":\"30\",\"cueType\":2}]);",
        "playerInstance.set('controls', false);"), scripts());
  }

  @Test
  public void playlistItemCallbackJoinsThePageAndResolvesItsPromise() {
    assertNotNull(callback);
    // Invoking the playlist item callback must answer the page by resolving its promise, and send
    // nothing else.
    callback.onPlaylistItemCallbackInvoked("next", 1);
    assertEquals(List.of("resolvePromise()"), scripts());
  }
}
