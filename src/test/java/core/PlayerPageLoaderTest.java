/*
 * Checks the HTML page that PlayerCore.setup hands to its WebView. The test reads the last
 * loadDataWithBaseURL call through Robolectric's WebView shadow. It asserts the base URL, which
 * script tags are present and absent, and that the licence stored in shared preferences appears
 * Base64-encoded in a jwplayer.key script. It also asserts that a bundleId analytics value is
 * embedded as JSON text.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;

import config.AdConfig;
import player.ui.AdProvider;

@RunWith(RobolectricTestRunner.class)
public class PlayerPageLoaderTest {
  @Test
  public void pageCarriesTheAllowedScriptsTheStoredLicenceAndTheAnalyticsValues() {
    Context context = RuntimeEnvironment.getApplication();
    // The key is written before setup, so it must already be stored when setup builds the page;
    // apply() updates the in-memory preferences at once, which is enough here.
    context.getSharedPreferences("jw-prefs", Context.MODE_PRIVATE).edit().putString("jw-license", "stored-key").apply();
    PlayerCore core = new AdProvider(context).getPlayer();
    core.setup(new AdConfig.AdConfigBuilder().build());

    // No rendering happens, so the shadow's record of the last loadDataWithBaseURL call is the
    // only view of the page text.
    ShadowWebView.LoadDataWithBaseURL page = shadowOf(core.webCore).getLastLoadDataWithBaseURL();
    assertEquals("https://intercept.jw/assets/jwplayer/jwplayer_container_debug.html", page.baseUrl);
    assertTrue(page.data.contains("<script type=\"text/javascript\" src=\"vast.js\"></script>"));
    assertFalse(page.data.contains("provider.html5.js"));
    assertFalse(page.data.contains("ima-plugin-sdk.js"));
    // NO_WRAP keeps the encoded key on one line, so it can be matched inside a single script tag.
    String key = Base64.encodeToString("stored-key".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    assertTrue(page.data.contains("<script>jwplayer.key='" + key + "';</script>"));
    assertTrue(page.data.contains("\"bundleId\":\"com.graytv.source\""));
  }
}
