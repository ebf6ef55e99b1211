/*
 * Runs MainActivity end to end under Robolectric, against a PartnerApiServer that is built from a
 * JSON file before each test and stopped after it. The first test follows one launch through
 * several stages: the stored licence and station, the player's error text, the ad config, the
 * partner API call made on another thread, and the log line written on destroy. The second uses
 * the activity as an ActivityBinding and checks how results and new intents reach registered
 * listeners.
 */
package com.graytv.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import advertising.ClientAdvertisingConfig;
import app.adcontext.LiveStreamView;
import app.plugin.activity.ActivityBinding;
import config.AdConfig;
import partnerapi.PartnerApiServer;
import player.ui.AdProvider;
import registry.IntentListener;
import registry.ResultListener;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  private PartnerApiServer api;

  @Before
  public void startApi() throws Exception {
    api = new PartnerApiServer(new File("src/test/resources/partner-api.json"));
  }

  @After
  public void stopApi() {
    api.stop();
  }

  @Test
  public void startShowsTheLiveStreamAndEndsInTheLicenceError() throws Exception {
    ActivityController<MainActivity> controller =
        Start.launch(Start.params("src/test/resources/params.example.json", api));
    MainActivity activity = controller.get();

    ViewGroup content = activity.findViewById(android.R.id.content);
    LiveStreamView view = (LiveStreamView) content.getChildAt(0);
    AdProvider playerView = (AdProvider) view.getChildAt(0);
    assertEquals("unlicensed-example-key",
        activity.getSharedPreferences("jw-prefs", Context.MODE_PRIVATE).getString("jw-license", null));
    // station is static, so it holds the latest launch's value for the rest of the process.
    assertEquals("WTEN", MainActivity.station);
    // The key is not a licensed one, so the player view's second child carries the licence error
    // text.
    assertTrue(((TextView) playerView.getChildAt(1)).getText().toString().startsWith("Invalid licence key"));

    // set up again with the PAL nonce: on the stream URL and on the tag, which keeps rdp=1
    AdConfig config = playerView.getPlayer().getAdConfig();
    String tag = ((ClientAdvertisingConfig) config.advertising).schedule.get(0).tag;
    assertTrue(config.playlist.get(0).file.contains("?channel=live-10&u_paln="));
    // The tag's correlator is exactly six digits, and rdp=1 stays in place before the appended
    // u_paln parameter.
    assertTrue(tag.matches("https://ads.invalid/vast\\?sz=640x480&correlator=\\d{6}&rdp=1&u_paln=.+"));
    assertTrue(config.isAutostart());

    // The partner API call runs off the main thread, so the test polls for up to five seconds
    // before reading what the server handled.
    Start.await(() -> !api.handled.isEmpty());
    assertEquals("[updateLiveChannelAdContext live-10]", api.handled.toString());

    // The notifyEnd log line is checked only after the full pause, stop and destroy sequence.
    controller.pause().stop().destroy();
    assertTrue(ShadowLog.getLogsForTag("comScore").stream().anyMatch(l -> l.msg.startsWith("notifyEnd")));
  }

  @Test
  public void pluginsBoundToTheActivityGetItsResultsAndIntentsUntilOneHandlesThem() throws Exception {
    MainActivity activity = Start.launch(Start.params("src/test/resources/params.example.json", api)).get();
    ActivityBinding binding = activity;
    assertSame(activity, binding.getActivity());
    List<String> seen = new ArrayList<>();
    // Through the &&, picker records every call but returns true only for request 7; ArrayList.add
    // always returns true, so other reports every result as handled.
    ResultListener picker = (request, result, data) -> seen.add("picker " + request) && request == 7;
    ResultListener other = (request, result, data) -> seen.add("other " + request);
    IntentListener links = intent -> seen.add(intent.getAction());
    binding.addActivityResultListener(picker);
    binding.addActivityResultListener(other);
    binding.addNewIntentListener(links);

    Intent pick = new Intent("pick");
    activity.startActivityForResult(pick, 7);
    // The result goes to the listeners in order until one returns true.
    shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, null);
    activity.startActivityForResult(pick, 8);
    shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, null);
    activity.onNewIntent(new Intent("open"));
    binding.removeActivityResultListener(picker);
    binding.removeActivityResultListener(other);
    binding.removeNewIntentListener(links);
    activity.startActivityForResult(pick, 7);
    shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, null);
    activity.onNewIntent(new Intent("again"));
    // Request 7 stops at picker, which handles it, while request 8 passes picker and reaches
    // other. Once the listeners are removed, neither the third result nor the again intent is
    // recorded.
    assertEquals("[picker 7, picker 8, other 8, open]", seen.toString());
  }
}
