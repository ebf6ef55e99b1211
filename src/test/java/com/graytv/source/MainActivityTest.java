package com.graytv.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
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

import advertising.ClientAdvertisingConfig;
import app.adcontext.LiveStreamView;
import config.AdConfig;
import partnerapi.PartnerApiServer;
import player.ui.AdProvider;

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
    assertEquals("WTEN", MainActivity.station);
    assertTrue(((TextView) playerView.getChildAt(1)).getText().toString().startsWith("Invalid licence key"));

    // set up again with the PAL nonce: on the stream URL and on the tag, which keeps rdp=1
    AdConfig config = playerView.getPlayer().getAdConfig();
    String tag = ((ClientAdvertisingConfig) config.advertising).schedule.get(0).tag;
    assertTrue(config.playlist.get(0).file.contains("?channel=live-10&u_paln="));
    assertTrue(tag.matches("https://ads.invalid/vast\\?sz=640x480&correlator=\\d{6}&rdp=1&u_paln=.+"));
    assertTrue(config.isAutostart());

    Start.await(() -> !api.handled.isEmpty());
    assertEquals("[updateLiveChannelAdContext live-10]", api.handled.toString());

    controller.pause().stop().destroy();
    assertTrue(ShadowLog.getLogsForTag("comScore").stream().anyMatch(l -> l.msg.startsWith("notifyEnd")));
  }
}
