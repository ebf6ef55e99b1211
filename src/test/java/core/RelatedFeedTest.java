/*
 * Runs PlayerCore with a related configuration whose feed URL points at a local FeedServer, then
 * watches the RelatedFeedController's fields and the scripts collected in webCore.scripts. Tests
 * step through a playlist by dispatching PLAYLIST and PLAYLIST_ITEM events. They poll, while
 * idling the main looper, until the asynchronous feed fetch lands. They parse the JSON argument
 * out of each trigger script. Covered are the switch from playlist to discovery mode at the last
 * item, RSS parsing, error codes for failing feeds, and feedShown and feedClick reports.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.event.PlaylistEvent;

import config.AdConfig;
import config.RelatedConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import player.data.PlaylistItemData;
import player.ui.AdProvider;

import playlist.AdSource;

import related.RelatedFeedController;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The related feed behind the licence: the page's playlist events move through the playlist, the
 * last item turns to the feed served from localhost, and what the feed does reaches the page.
 */
@RunWith(RobolectricTestRunner.class)
public class RelatedFeedTest {
  /**
   * One server per test instance, started when the instance is built and closed in tearDown.
   */
  private final FeedServer server = new FeedServer();
  private PlayerCore core;
  /**
   * Index of the next collected script awaitScript examines; it only grows, so each script is
   * matched at most once and scripts are read in the order they were sent.
   */
  private int read;

  /**
   * Declared to throw because a field initialiser that throws checked exceptions needs every
   * constructor to declare them.
   */
  public RelatedFeedTest() throws Exception {
  }

  @After
  public void tearDown() {
    // Closing after each test frees the server before the next instance starts its own.
    server.close();
  }

  /**
   * feedPath is resolved against the local server. Idling after setup lets posted setup work run
   * before the test dispatches anything, including the relatedReady trigger the first test waits
   * for.
   */
  private RelatedFeedController setUp(String feedPath) {
    core = new AdProvider(RuntimeEnvironment.getApplication()).getPlayer();
    AdConfig config = new AdConfig.AdConfigBuilder().build();
    config.related = new RelatedConfig(server.url(feedPath), "play");
    core.setup(config);
    shadowOf(Looper.getMainLooper()).idle();
    return core.relatedFeed;
  }

  private static AdSource item(String id) {
    // For example, item("a") has media id a and file a.m3u8.
    return new AdSource.AdSourceBuilder().setMediaId(id).setFile(id + ".m3u8").build();
  }

  /** Dispatches, as the core would, the playlist and then its item at index. */
  private void play(List<AdSource> playlist, int index) {
    // A new playlist starts at index 0, so only then is PLAYLIST sent first; later indexes send
    // just PLAYLIST_ITEM.
    if (index == 0) {
      core.getDispatcher(PlaylistEvent.class).dispatch(PlaylistEvent.PLAYLIST, new events.PlaylistEvent(playlist));
    }
    core.getDispatcher(PlaylistEvent.class).dispatch(PlaylistEvent.PLAYLIST_ITEM,
        new PlaylistItemData(index, playlist.get(index), null));
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void await(BooleanSupplier done) throws InterruptedException {
    // Polls every 10 ms for up to 20 seconds, idling the main looper each round so that callbacks
    // posted from the fetch can run and change what done checks.
    long deadline = System.currentTimeMillis() + 20_000;
    while (!done.getAsBoolean()) {
      assertTrue("timed out", System.currentTimeMillis() < deadline);
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  /** The data of the next script the page gets that starts with the given text. */
  private JSONObject awaitScript(String start) throws Exception {
    // The live list is kept, so scripts added while waiting are seen by the loop.
    List<String> scripts = core.webCore.scripts;
    await(() -> {
      // Scripts that do not start with the prefix are skipped for good by advancing read.
      while (read < scripts.size() && !scripts.get(read).startsWith(start)) {
        read++;
      }
      return read < scripts.size();
    });
    String script = scripts.get(read++);
    // The JSON is the text between the prefix and the last closing parenthesis. For example, with
    // the prefix "playerInstance.trigger('relatedReady', " the script
    // "playerInstance.trigger('relatedReady', {})" parses to the empty object checked below.
    return new JSONObject(script.substring(start.length(), script.lastIndexOf(')')));
  }

  @Test
  public void playlistAdvancesThenTheDiscoveryFeedPlays() throws Exception {
    RelatedFeedController feed = setUp("/related/feed.json");
    assertEquals(0, awaitScript("playerInstance.trigger('relatedReady', ").length());
    List<AdSource> playlist = Arrays.asList(item("a"), item("b"));

    play(playlist, 0);
    // While on item 0 the controller points at the playlist's next item, b, and stays in playlist
    // mode.
    assertSame(playlist.get(1), feed.currentItem);
    assertEquals("playlist", feed.mode);
    // the first item fetches the feed (once per playlist); the viewer is on the last item when it is in
    await(() -> feed.feedData != null);

    play(playlist, 1);
    // Reaching the last item switches to discovery; currentItem becomes the feed's first entry, c,
    // and the page gets the feed's items with its feedData and the configured onclick value.
    JSONObject shown = awaitScript("playerInstance.plugins.related.trigger('playlist',");
    assertEquals("discovery", feed.mode);
    assertEquals("c", feed.currentItem.mediaId);
    JSONArray items = shown.getJSONArray("playlist");
    assertEquals(2, items.length());
    assertEquals("c", items.getJSONObject(0).getString("mediaid"));
    assertEquals("Roads at noon", items.getJSONObject(0).getString("description"));
    assertEquals("d", items.getJSONObject(1).getString("mediaid"));
    assertEquals("More news", shown.getJSONObject("feedData").getString("title"));
    assertEquals("play", shown.getString("onclick"));
    // The playlist trigger carries no relatedFile, unlike the feedShown report below.
    assertFalse(shown.has("relatedFile"));
    // A single request for the whole playlist shows the feed was not fetched again at the last
    // item.
    assertEquals(1, server.requests.get());
  }

  @Test
  public void theLastItemReachedBeforeTheFeedArrivesShowsItThenTheNextPlaylistKeepsItsOwnFeed() throws Exception {
    RelatedFeedController feed = setUp("/related/feed.json");
    List<AdSource> playlist = Arrays.asList(item("a"), item("b"));
    // both items start before the feed asked for at the first arrives
    core.getDispatcher(PlaylistEvent.class).dispatch(PlaylistEvent.PLAYLIST, new events.PlaylistEvent(playlist));
    // No idling between these dispatches, so both items are queued before the fetch started for
    // the first can return; the feed must still be shown once it arrives.
    core.getDispatcher(PlaylistEvent.class).dispatch(PlaylistEvent.PLAYLIST_ITEM, new PlaylistItemData(0, playlist.get(0), null));
    core.getDispatcher(PlaylistEvent.class).dispatch(PlaylistEvent.PLAYLIST_ITEM, new PlaylistItemData(1, playlist.get(1), null));
    JSONObject shown = awaitScript("playerInstance.plugins.related.trigger('playlist',");
    assertEquals(2, shown.getJSONArray("playlist").length());
    assertEquals("discovery", feed.mode);

    // Clearing feedData lets the wait below detect the fetch made for the new playlist rather than
    // the old feed.
    feed.feedData = null;
    play(Arrays.asList(item("e"), item("f")), 0);
    await(() -> feed.feedData != null);
    // The new playlist starts in playlist mode again, pointing at its next item f, with its own
    // two related items.
    assertEquals("playlist", feed.mode);
    assertEquals("f", feed.currentItem.mediaId);
    assertEquals(2, feed.relatedItems.size());
  }

  @Test
  public void rssFeedItemsCarryTheirMediaThumbnailsAndTracks() throws Exception {
    setUp("/related/feed.xml");
    play(Collections.singletonList(item("a")), 0);
    JSONObject shown = awaitScript("playerInstance.plugins.related.trigger('playlist',");
    JSONArray items = shown.getJSONArray("playlist");
    // The page's playlist and the feed_data array inside feedData carry the same items.
    assertEquals(items.toString(), shown.getJSONObject("feedData").getJSONArray("feed_data").toString());
    JSONObject weather = items.getJSONObject(0);
    assertEquals("w1", weather.getString("mediaid"));
    assertEquals("Weather", weather.getString("title"));
    assertEquals("Rain later", weather.getString("description"));
    assertEquals("weather.m3u8", weather.getString("file"));
    assertEquals("weather.jpg", weather.getString("image"));
    JSONArray tracks = weather.getJSONArray("tracks");
    assertEquals(2, tracks.length());
    assertEquals("weather.vtt", tracks.getJSONObject(0).getString("file"));
    assertEquals("weather-es.vtt", tracks.getJSONObject(1).getString("file"));
    JSONObject traffic = items.getJSONObject(1);
    assertEquals("traffic.mp4", traffic.getString("file"));
    assertEquals("traffic.jpg", traffic.getString("image"));
  }

  @Test
  public void feedFailuresReachThePageWithTheirCodes() throws Exception {
    setUp("/related/feed.json");
    // the item's own feed file wins over the configuration's
    String[][] cases = {{"nosuch://feed.json", "302003"}, {server.url("/related/missing.json"), "302400"},
        {server.url("/related/malformed.xml"), "302601"}, {server.url("/related/noplaylist.json"), "302611"},
        {server.url("/related/empty.xml"), "302602"}};
    for (String[] c : cases) {
      // Each case is a new single-item playlist at index 0, so PLAYLIST is dispatched too and the
      // item's relatedFile is fetched afresh.
      play(Collections.singletonList(new AdSource.AdSourceBuilder().setMediaId("a").setRelatedFile(c[0]).build()), 0);
      JSONObject error = awaitScript("playerInstance.trigger('error', ");
      // The case's URL is the assertion message, so a failure names the case that broke.
      assertEquals(c[0], Integer.parseInt(c[1]), error.getInt("code"));
      assertTrue(error.getString("message"), error.getString("message").startsWith("Error code: " + c[1]));
    }
  }

  @Test
  public void feedReportsCarryTheShownFeedAndTheClickedItem() throws Exception {
    RelatedFeedController feed = setUp("/related/feed.json");
    play(Collections.singletonList(item("a")), 0);
    awaitScript("playerInstance.plugins.related.trigger('playlist',");
    List<AdSource> items = feed.relatedItems;

    // The report carries a new 12-character lowercase hex feedShownId, the reason, the ui, the
    // page, the autoTimer and the viewable flag as passed, plus the mode, the feed's relatedFile
    // and its feedData.
    feed.reportFeedShown("time", "nextup", 1, items, true, 10);
    JSONObject shown = awaitScript("playerInstance.plugins.related.trigger('feedShown',");
    String id = shown.getString("feedShownId");
    assertTrue(id, id.matches("[0-9a-f]{12}"));
    assertEquals("discovery", shown.getString("mode"));
    assertEquals(3, shown.getJSONArray("itemsShown").length());
    assertEquals(1, shown.getInt("page"));
    assertEquals("time", shown.getString("reason"));
    assertEquals(10, shown.getInt("autoTimer"));
    assertEquals("nextup", shown.getString("ui"));
    assertTrue(shown.getBoolean("viewable"));
    assertEquals(server.url("/related/feed.json"), shown.getString("relatedFile"));
    assertEquals("More news", shown.getJSONObject("feedData").getString("title"));

    // The click reuses the last feedShownId and its reason "time"; its index counts from 1, so
    // items.get(1) is reported as 2, while viewable comes from this call's argument.
    feed.reportFeedClick("nextup", 1, items, items.get(1), false);
    JSONObject click = awaitScript("playerInstance.plugins.related.trigger('feedClick',");
    assertEquals(id, click.getString("feedShownId"));
    assertEquals(2, click.getInt("index"));
    assertEquals("c", click.getJSONObject("target").getString("mediaid"));
    assertEquals("time", click.getString("reason"));
    assertFalse(click.getBoolean("viewable"));
    assertEquals("play", click.getString("onclick"));

    // With no target the index is 0 and the target key is left out.
    feed.reportFeedClick("nextup", 1, items, null, false);
    click = awaitScript("playerInstance.plugins.related.trigger('feedClick',");
    assertEquals(0, click.getInt("index"));
    assertFalse(click.has("target"));
  }
}
