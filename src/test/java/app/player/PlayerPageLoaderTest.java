package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.util.Base64;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;

import analytics.AnalyticsSerializer;
import codec.KeyCodec;
import options.ConfigOptions;
import prefs.PreferenceStore;
import sdk.AssetReader;
import stats.AnalyticsData;

@RunWith(RobolectricTestRunner.class)
public class PlayerPageLoaderTest {
  @Test
  public void pageCarriesTheAllowedScriptsTheStoredLicenceAndTheAnalyticsValues() {
    Context context = RuntimeEnvironment.getApplication();
    context.getSharedPreferences("jw-prefs", Context.MODE_PRIVATE).edit().putString("jw-license", "stored-key").apply();
    WebView webView = new WebView(context);
    AnalyticsSerializer serializer = new AnalyticsSerializer();
    new PlayerPageLoader(context, webView, new ConfigOptions(), serializer, new AnalyticsData(context),
        new PreferenceStore(), new KeyCodec(), new AssetReader(), serializer).loadPage();

    ShadowWebView.LoadDataWithBaseURL page = shadowOf(webView).getLastLoadDataWithBaseURL();
    assertEquals("https://intercept.jw/assets/jwplayer/jwplayer_container_debug.html", page.baseUrl);
    assertTrue(page.data.contains("<script type=\"text/javascript\" src=\"vast.js\"></script>"));
    assertFalse(page.data.contains("provider.html5.js"));
    assertFalse(page.data.contains("ima-plugin-sdk.js"));
    String key = Base64.encodeToString("stored-key".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    assertTrue(page.data.contains("<script>jwplayer.key='" + key + "';</script>"));
    assertTrue(page.data.contains("\"bundleId\":\"com.graytv.source\""));
  }
}
