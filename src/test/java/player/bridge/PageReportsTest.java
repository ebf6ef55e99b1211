package player.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import cues.QualityLevel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import player.video.VideoTrack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PageReportsTest {
  private final List<String> scripts = new ArrayList<>();
  private final CueBridge cues = new CueBridge((js, ignoredResult, onUiThread) -> scripts.add(js));
  private final PlayerEventEmitter emitter = new PlayerEventEmitter(
      new JsEventBridge((js, ignoredResult, onUiThread) -> scripts.add(js.substring(js.indexOf("trigger("))), cues));

  @Test
  public void emitterSendsTheProviderReports() throws Exception {
    emitter.sendState("item", 1);
    emitter.sendSeeked("item", 12.5);
    emitter.sendError("item", 3, 100, 2);
    emitter.sendQualityLevels("item", new JSONArray("[{\"bitrate\":800}]"));
    emitter.sendAudioTracks("item", new JSONArray("[{\"name\":\"en\"}]"), 0);
    emitter.sendMetadata("item", "say \"hi\" \\ bye");
    emitter.sendVisualQuality("item", false,
        new VideoTrack.Builder().label("720p").width(1280).height(720).bitrate(800).levelIndex(2).build(), "api");
    assertEquals(Arrays.asList(
        "trigger('state', 'item', 'playing');",
        "trigger('seeked', 'item', 12.5);",
        "trigger('error', 'item', 'cantPlayVideo', 100, '2');",
        "trigger('qualityLevels', 'item', [{\"bitrate\":800}], 0);",
        "trigger('audioTracks', 'item', [{\"name\":\"en\"}], 0);",
        "trigger('metadata', 'item', \"say \\\"hi\\\" \\\\ bye\");"), scripts.subList(0, 6));
    String visual = scripts.get(6);
    assertTrue(visual, visual.startsWith("trigger('visualQuality', 'item', 'manual', {"));
    assertTrue(visual, visual.endsWith("}, 'api');"));
    JSONObject level = new JSONObject(visual.substring(visual.indexOf('{'), visual.lastIndexOf('}') + 1));
    assertEquals("720p", level.getString("label"));
    assertEquals(1280, level.getInt("width"));
    assertEquals(720, level.getInt("height"));
    assertEquals(800, level.getInt("bitrate"));
    assertEquals(2, level.getInt("index"));
  }

  @Test
  public void anUnknownStateOrErrorSendsNothing() {
    assertThrows(NullPointerException.class, () -> emitter.sendState("item", 7));
    assertThrows(NullPointerException.class, () -> emitter.sendError("item", 0, 1, 1));
    assertTrue(scripts.isEmpty());
  }

  @Test
  public void cueBridgeSendsCuesAndProperties() {
    cues.setCues(Arrays.asList(new QualityLevel("10", "20", "Intro", 1), null, new QualityLevel("30", null, null, 2)));
    cues.setBooleanProperty("controls", false);
    assertEquals(Arrays.asList(
        "playerInstance.setCues([{\"begin\":\"10\",\"end\":\"20\",\"text\":\"Intro\",\"cueType\":1},null,"
            + "{\"begin\":\"30\",\"cueType\":2}]);",
        "playerInstance.set('controls', false);"), scripts);
  }

  @Test
  public void playlistItemCallbackJoinsThePageAndResolvesItsPromise() {
    WebView webView = new WebView(RuntimeEnvironment.getApplication());
    JsBridgeCallback callback = new JsBridgeCallback(new Handler(Looper.getMainLooper()), webView, cues, null);
    shadowOf(Looper.getMainLooper()).idle();
    assertSame(callback, shadowOf(webView).getJavascriptInterface(JsBridgeCallback.NAME));

    callback.onPlaylistItemCallbackInvoked("next", 1);
    assertEquals(List.of("resolvePromise()"), scripts);
  }
}
