/*
 * Checks that ad events dispatched to a PlayerCore turn into calls on the Open Measurement session
 * that the impression opens. setUp starts a loopback HTTP server that records every request path
 * and answers 204 with no body; it serves both the verification script URLs and the error pings.
 * The player comes from an AdProvider on a Robolectric activity, is set up with OMID allowed for
 * vendorA only, and is told of the setup by a SETUP event. Each session's WebView keeps the
 * scripts it was given, and calls cuts each one down to its omidBridge call so tests can compare
 * those calls in order.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import advertising.AdVerification;
import advertising.ClientAdvertisingConfig;
import advertising.OmidConfig;
import adsession.OmAdSession;
import app.event.AdEvent2;
import app.event.SetupEvent;
import config.AdConfig;
import core.PlayerCore;
import core.SetupData;
import models.AdClickData;
import models.AdDurationEvent;
import models.AdImpressionData;
import models.AdPauseData;
import models.AdPlayData;
import models.AdSkippedData;
import models.EndEvent;
import models.Payload;
import player.ui.AdProvider;
import publisher.SessionPublisher;
import sdk.OmSdk;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Ad measurement behind the licence: the page's ad events reach the OM session of the ad. */
@RunWith(RobolectricTestRunner.class)
public class AdSessionTrackerTest {
  /**
   * Written on the server's threads and read on the test thread, hence the synchronized list.
   */
  private final List<String> pings = Collections.synchronizedList(new ArrayList<>());
  private HttpServer server;
  private PlayerCore player;

  @Before
  public void setUp() throws Exception {
    // Port 0 lets the system pick a free port, which url reads back.
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", exchange -> {
      pings.add(exchange.getRequestURI().toString());
      // A response length of -1 sends no body.
      exchange.sendResponseHeaders(204, -1);
      exchange.close();
    });
    server.start();
    AdConfig config = new AdConfig.AdConfigBuilder()
        .setAdvertising(new ClientAdvertisingConfig.ClientAdvertisingConfigBuilder()
            .setOmidConfig(new OmidConfig(true, Arrays.asList("vendorA"))).build())
        .setAutostart(true).build();
    player = new AdProvider(Robolectric.buildActivity(Activity.class).setup().get()).getPlayer();
    player.setup(config);
    dispatch(SetupEvent.SETUP, new SetupData(config));
  }

  @After
  public void tearDown() {
    player.release();
    server.stop(0);
  }

  @Test
  public void anAdIsMeasuredFromImpressionToComplete() {
    // Position 2 gives a midroll loaded event, and the skipOffset of 5 comes from the impression
    // data.
    OmAdSession session = impression(2, vendor("vendorA", "/a.js"));
    assertTrue(session.started);
    assertTrue(shadowOf(webView(session)).getLastLoadDataWithBaseURL().data.contains(url("/a.js")));
    // Against a 30-second ad the quartiles fall at 7.5, 15 and 22.5, so 8, 15 and 23 each cross
    // one; 0 gives the start, and 1 and 29 cross nothing.
    for (double position : new double[] {0, 1, 8, 15, 23, 29}) {
      dispatch(AdEvent2.AD_TIME, new AdDurationEvent(position, 30));
    }
    dispatch(AdEvent2.AD_COMPLETE, new EndEvent(2));
    List<String> calls = calls(session);
    assertTrue(calls.get(0), calls.get(0).startsWith("startSession(") && calls.get(0).contains("\"vendorKey\":\"vendorA\"")
        && calls.get(0).contains("\"partnerVersion\":\"android-1.0\""));
    assertEquals("publishLoadedEvent({\"skippable\":true,\"skipOffset\":5,\"autoPlay\":true,\"position\":\"midroll\"})",
        calls.get(1));
    assertEquals("publishImpressionEvent()", calls.get(2));
    assertTrue(calls.get(3), calls.get(3).startsWith("publishMediaEvent(\"start\",{\"duration\":30,\"mediaPlayerVolume\":1,"));
    assertEquals(Arrays.asList("publishMediaEvent(\"firstQuartile\")", "publishMediaEvent(\"midpoint\")",
        "publishMediaEvent(\"thirdQuartile\")", "publishMediaEvent(\"complete\")"), calls.subList(4, 8));
    assertTrue(calls.get(8), calls.get(8).startsWith("finishSession("));
    // Nine calls: session start, loaded, impression, start, three quartiles, complete and finish,
    // with none of them repeated.
    assertEquals(9, calls.size());
    assertTrue(session.finished);
    // Completing the ad also takes its session off the SDK's active list.
    assertTrue(OmSdk.activeSessions.isEmpty());
  }

  @Test
  public void eventsBeforeTheNextAdsLoadedEventReachItsSessionAfterIt() {
    impression(1, vendor("vendorA", "/a.js"));
    // The two TIME events that come after the first ad completes are held back and replayed into
    // the next session right after its loaded and impression calls.
    dispatch(AdEvent2.AD_COMPLETE, new EndEvent(1));
    dispatch(AdEvent2.AD_TIME, new AdDurationEvent(0, 30));
    dispatch(AdEvent2.AD_TIME, new AdDurationEvent(8, 30));
    List<String> calls = calls(impression(2, vendor("vendorA", "/a.js")));
    assertTrue(calls.get(1), calls.get(1).startsWith("publishLoadedEvent("));
    assertEquals("publishImpressionEvent()", calls.get(2));
    assertTrue(calls.get(3), calls.get(3).startsWith("publishMediaEvent(\"start\","));
    assertEquals("publishMediaEvent(\"firstQuartile\")", calls.get(4));
  }

  @Test
  public void aVendorNotAllowedOrWithABadScriptIsLeftOutAndPinged() throws Exception {
    // a second setup: the parts of the first are torn down, and the new error reporter still sends
    player.setup(player.getAdConfig());
    dispatch(SetupEvent.SETUP, new SetupData(player.getAdConfig()));
    // vendorB is not on the OMID list, and the third verification's script URL is the text no url,
    // so only vendorA's script goes into startSession. Both rejected entries fire their error
    // templates with [REASON] filled in, expected as 1 and 3.
    OmAdSession session = impression(1, vendor("vendorB", "/b.js"), vendor("vendorA", "/a.js"),
        new AdVerification("vendorA", "no url", null, Arrays.asList(url("/err?vendor=bad&r=[REASON]"))));
    String start = calls(session).get(0);
    assertTrue(start, start.contains("a.js") && !start.contains("b.js"));
    // The pings arrive on server threads, so the test polls for them before asserting.
    waitForPings(2);
    assertTrue(pings.toString(), pings.contains("/err?vendor=vendorB&r=1") && pings.contains("/err?vendor=bad&r=3"));
  }

  @Test
  public void pauseResumeClickAndSkipReachTheSession() {
    OmAdSession session = impression(1, vendor("vendorA", "/a.js"));
    dispatch(AdEvent2.AD_TIME, new AdDurationEvent(0, 30));
    dispatch(AdEvent2.AD_PAUSE, new AdPauseData());
    // An AD_PLAY after a pause is a resume. The second AD_PLAY, with nothing paused, must add no
    // call, as the expected list shows.
    dispatch(AdEvent2.AD_PLAY, new AdPlayData(4));
    dispatch(AdEvent2.AD_PLAY, new AdPlayData(1));
    dispatch(AdEvent2.AD_CLICK, new AdClickData());
    dispatch(AdEvent2.AD_SKIPPED, new AdSkippedData());
    List<String> calls = calls(session);
    assertEquals(Arrays.asList("publishMediaEvent(\"pause\")", "publishMediaEvent(\"resume\")",
        "publishMediaEvent(\"adUserInteraction\",{\"interactionType\":\"click\"})", "publishMediaEvent(\"skipped\")"),
        calls.subList(4, 8));
    // Skipping finishes the session just as completing does.
    assertTrue(calls.get(8), calls.get(8).startsWith("finishSession("));
    assertTrue(session.finished);
  }

  @Test
  public void eachAdPositionGoesToTheLoadedEvent() {
    List<String> positions = new ArrayList<>();
    for (int position = 1; position <= 5; position++) {
      OmAdSession session = impression(position, vendor("vendorA", "/a.js"));
      String loaded = calls(session).get(1);
      // The offset 12 covers the 11 characters of "position": plus the value's opening quote, and
      // the last quote closes the value, so "position":"midroll"} yields midroll.
      positions.add(loaded.substring(loaded.indexOf("\"position\":") + 12, loaded.lastIndexOf('"')));
      // Each ad is completed so that the next impression finds the active list empty again.
      dispatch(AdEvent2.AD_COMPLETE, new EndEvent(position));
    }
    assertEquals(Arrays.asList("preroll", "midroll", "postroll", "standalone", "standalone"), positions);
  }

  @Test
  public void releaseFinishesTheOpenSessionAndStopsFollowingTheAd() {
    OmAdSession session = impression(1, vendor("vendorA", "/a.js"));
    // Releasing the player finishes the open session, and a later AD_PAUSE must not add to its
    // calls.
    player.release();
    assertTrue(session.finished);
    int sent = calls(session).size();
    dispatch(AdEvent2.AD_PAUSE, new AdPauseData());
    assertEquals(sent, calls(session).size());
    assertFalse(OmSdk.activeSessions.contains(session));
  }

  private AdVerification vendor(String key, String script) {
    // The verification parameters are p= plus the key, and [REASON] stays in the error URL for the
    // player to fill in.
    return new AdVerification(key, url(script), "p=" + key, Arrays.asList(url("/err?vendor=" + key + "&r=[REASON]")));
  }

  private OmAdSession impression(int position, AdVerification... vendors) {
    dispatch(AdEvent2.AD_IMPRESSION, new AdImpressionData(Arrays.asList(vendors), 5, position));
    // Exactly one session must be active, so any earlier ad has to be finished before this is
    // called.
    assertEquals(1, OmSdk.activeSessions.size());
    return OmSdk.activeSessions.get(0);
  }

  private <T extends Enum<T> & app.event.PlayerEvent> void dispatch(T event, Payload payload) {
    player.getDispatcher(event.getDeclaringClass()).dispatch(event, payload);
    shadowOf(Looper.getMainLooper()).idle();
  }

  private String url(String path) {
    return "http://127.0.0.1:" + server.getAddress().getPort() + path;
  }

  private static android.webkit.WebView webView(OmAdSession session) {
    return session.publisher.webViewRef.get();
  }

  /** The omidBridge calls the session's WebView was given, in order. */
  private static List<String> calls(OmAdSession session) {
    List<String> calls = new ArrayList<>();
    for (String script : ((SessionPublisher.SessionWebView) webView(session)).scripts) {
      // 11 is the length of omidBridge., so each entry runs from the method name up to the
      // script's closing " }".
      calls.add(script.substring(script.indexOf("omidBridge.") + 11, script.lastIndexOf(" }")));
    }
    return calls;
  }

  private void waitForPings(int count) throws InterruptedException {
    // Polls every 20 ms for up to 10 seconds and returns quietly on a timeout, leaving the failure
    // to the caller's assertion.
    long deadline = System.currentTimeMillis() + 10_000;
    while (pings.size() < count && System.currentTimeMillis() < deadline) {
      Thread.sleep(20);
    }
  }
}
