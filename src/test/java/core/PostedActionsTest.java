/*
 * Checks that setup splits its work in two. WebView settings, the ProviderTracker JavaScript
 * interface under the name activeProviderTracker, and the loaded page are all in place as soon as
 * setup returns. The controls' ready state stays false until the main looper runs the posted work,
 * and only then becomes true.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebSettings;

import config.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import player.ui.AdProvider;

import tracking.ProviderTracker;

/** The app.task actions PlayerCore.setup runs for the page (read from its WebView) and posts for the settings menu. */
@RunWith(RobolectricTestRunner.class)
public class PostedActionsTest {
  @Test
  public void setupGivesThePageItsSettingsAndTrackerLoadsItAndPostsTheSubmenuBinding() {
    // The core is built on a started Activity rather than the bare application context.
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    PlayerCore core = new AdProvider(activity).getPlayer();
    core.setup(new AdConfig.AdConfigBuilder().build());

    WebSettings settings = core.webCore.getSettings();
    assertTrue(settings.getDomStorageEnabled());
    assertFalse(settings.getAllowUniversalAccessFromFileURLs());
    assertTrue(shadowOf(core.webCore).getJavascriptInterface("activeProviderTracker") instanceof ProviderTracker);
    assertNotNull(shadowOf(core.webCore).getLastLoadDataWithBaseURL());

    // Checking false before idling proves the ready binding is posted, not run inside setup;
    // checking true afterwards proves the posted work did run.
    assertEquals(false, core.controlsLayer.controlsViewModel.getReadyState().getValue());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(true, core.controlsLayer.controlsViewModel.getReadyState().getValue());
  }
}
