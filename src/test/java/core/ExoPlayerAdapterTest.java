/*
 * Runs the ExoPlayer adapter against media served from a LocalMediaServer on the loopback address,
 * inside a Robolectric activity that hosts an AdProvider view. setUp stores a licence key, runs
 * core.setup and takes the adapter from the bridge, so every test starts from the same wired
 * player. Tests load items through start, which calls init, setSource, load and play in that
 * order. They then move the main clock with idle or idleUntil and check three things: the scripts
 * the page received, the ExoPlayer state reached through session(), and the listeners added on
 * core.
 */
package core;

import static core.LocalMediaServer.idle;
import static core.LocalMediaServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.R;
import app.event.AdEvent2;
import app.event.CaptionEvent;
import app.event.SeekEvent;
import app.player2.PlaybackController;
import app.player2.PlayerSession;
import app.player2.TrackManager;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.ui.SubtitleView;

import config.AdConfig;

import events.TimeEvent;

import media.CueInfo;
import media.MediaEntry;

import models.AdBreakEndData;
import models.AdBreakStartData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import payload.CaptionTextEvent;
import payload.CaptionsListEvent;
import payload.SeekRangePayload;

import player.exo.ExoPlayerAdapter;
import player.ui.AdProvider;

import range.SeekRange;

import seekrange.EventsListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * The provider as PlayerCore.setup wires it, behind the refused licence, playing media served from
 * localhost; the test does the page's part and reads what reaches the page's WebView.
 */
@RunWith(RobolectricTestRunner.class)
public class ExoPlayerAdapterTest {
  /**
   * Every provider report is sent as this prefix followed by its arguments. reported matches the
   * whole script as prefix plus report, and reports strips the prefix.
   */
  private static final String TRIGGER = "jwplayer.mobileSdk.trigger(";
  /**
   * One default config per test instance; setUp sets its caption track id before passing it to
   * core.setup.
   */
  private final AdConfig config = new AdConfig.AdConfigBuilder().build();
  private ActivityController<Activity> activity;
  private FrameLayout.LayoutParams params;
  private AdProvider provider;
  private PlayerCore core;
  private ExoPlayerAdapter adapter;
  private LocalMediaServer server;

  @Before
  public void setUp() throws Exception {
    server = new LocalMediaServer();
    activity = Robolectric.buildActivity(Activity.class).setup();
    FrameLayout root = new FrameLayout(activity.get());
    activity.get().setContentView(root);
    provider = new AdProvider(activity.get());
    // Kept as a field so the viewability test can move the provider down its parent by changing
    // topMargin on this 200 by 100 box.
    params = new FrameLayout.LayoutParams(200, 100);
    root.addView(provider, params);
    config.captionTrackId = "en";
    // commit writes synchronously, so the key is stored before core.setup runs. The first test
    // expects the provider to show an invalid licence message for it.
    activity.get().getSharedPreferences("jw-prefs", Context.MODE_PRIVATE).edit().putString("jw-license", "refused-key").commit();
    core = provider.getPlayer();
    core.setup(config);
    // Tests call the adapter directly, doing the page's part, instead of going through the
    // WebView.
    adapter = (ExoPlayerAdapter) core.bridge.adapterProvider.get();
  }

  @After
  public void tearDown() {
    server.close();
  }

  @Test
  public void behindTheRefusedLicenceAnHlsItemPlaysFromLocalhostAndReportsToThePage() {
    // Lets the main looper run once so the licence message can be read from the provider's second
    // child.
    idle(50);
    assertTrue(((TextView) provider.getChildAt(1)).getText().toString().startsWith("Invalid licence key"));
    // Three 2 s segments give a 6 s item, which is why the duration below is 6000 ms and playback
    // ends in complete.
    serveHls(AUDIO_ONLY, "#EXT-X-ENDLIST\n", 3);
    // The item's headers must reach every request. The server records the X-Station header beside
    // each path, so the check on the segment fetch reads "/hls/s.aac wxyz".
    start("/hls/master.m3u8", "{\"headers\":{\"X-Station\":\"wxyz\"}}");
    idleUntil(() -> reported("'state', 'item', 'playing');"), () -> reports());
    assertTrue(reported("'startTimers', 'item');"));
    // The position is sampled once playing; after 1000 ms of idling it must have moved forward.
    long position = adapter.getPosition();
    idle(1000);
    assertTrue(adapter.getPosition() > position);
    assertEquals(6000, adapter.getDuration());
    assertTrue(server.requests.contains("/hls/s.aac wxyz"));
    assertTrue(reported("'state', 'item', 'loading');"));
    // AUDIO_ONLY has no resolutions, so the list of quality levels is empty.
    assertTrue(reported("'qualityLevels', 'item', [], 0);"));
    idleUntil(() -> reports().toString().contains("'audioTracks', 'item', [{\"name\":\"0\",\"codec\":\"mp4a-latm\",\"selected\":true"), () -> reports());
    idleUntil(() -> reported("'state', 'item', 'complete');"), () -> reports());
    // an audio rendition whose codecs are not declared has no sample MIME type: it is listed without a codec
    ((TrackManager) ReflectionHelpers.getField(adapter, "tracksManager")).setAudioTracks(List.of(new Format.Builder().setId("und").build()));
    idleUntil(() -> reports().toString().contains("'audioTracks', 'item', [{\"name\":\"und\",\"selected\":true"), () -> reports());
  }

  @Test
  public void controlsReachThePlayer() {
    server.files.put("/a.wav", LocalMediaServer.wav(10));
    start("/a.wav", "{}");
    idleUntil(() -> reported("'state', 'item', 'playing');"), () -> reports());
    // On this 10 s file, seek(-4) is expected to land 4 s before the end: 10000 - 4000 = 6000 ms,
    // with 50 ms of slack.
    adapter.seek(-4);
    assertEquals(6000, adapter.getPosition(), 50);
    assertTrue(reported("'seeking', 'item');"));

    // Volume is set to 0.5 before muting. Mute drives the player volume to 0, and unmuting must
    // restore the 0.5 set earlier rather than 1.
    adapter.volume(0.5f);
    adapter.mute(true);
    assertEquals(0f, session().exoPlayer.getVolume(), 0f);
    adapter.mute(false);
    assertEquals(0.5f, session().exoPlayer.getVolume(), 0f);
    assertTrue(reported("'volume', 'item', 0.5);"));

    adapter.setPlaybackRate(1.5f);
    // Waits 100 ms of main clock before the player's playback parameters are read back.
    idle(100);
    assertEquals(1.5f, session().exoPlayer.getPlaybackParameters().speed, 0f);
    assertTrue(reported("'playbackRateChanged', 'item', 1.5);"));

    adapter.pause();
    assertFalse(session().exoPlayer.getPlayWhenReady());
    assertTrue(reported("'state', 'item', 'paused');"));
    adapter.stop();
    // After stop the controller holds no adapter, so session() would return null from here on.
    assertNull(part(PlaybackController.class).getPlayerAdapter());
  }

  @Test
  public void contentTypeFollowsTheItemTypeOrTheUrl() {
    serveHls(LEVELS, "#EXT-X-ENDLIST\n", 2);
    // The same master playlist served at a path with no extension, so only the item's "type":"hls"
    // can choose HLS.
    server.files.put("/hls/stream", server.files.get("/hls/master.m3u8"));
    start("/hls/stream", "{\"type\":\"hls\"}");
    idleUntil(() -> session().exoPlayer.getCurrentManifest() instanceof HlsManifest, () -> reports());

    // A dynamic MPD, so the adapter must flag the item as live.
    server.put("/dash/live.mpd", "<?xml version=\"1.0\"?><MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"dynamic\""
        + " availabilityStartTime=\"1970-01-01T00:00:00Z\" minimumUpdatePeriod=\"PT10S\" timeShiftBufferDepth=\"PT60S\">"
        + "<Period id=\"0\" start=\"PT0S\"><AdaptationSet mimeType=\"audio/mp4\" codecs=\"mp4a.40.2\">"
        + "<SegmentTemplate timescale=\"1000\" duration=\"2000\" media=\"a$Number$.m4s\" initialization=\"init.mp4\"/>"
        + "<Representation id=\"a\" bandwidth=\"128000\" audioSamplingRate=\"44100\"/></AdaptationSet></Period></MPD>");
    start("/dash/live.mpd", "{}");
    idleUntil(() -> session().exoPlayer.getCurrentManifest() instanceof DashManifest, () -> reports());
    assertTrue(adapter.isLive);

    // Duration 100000000 at TimeScale 10000000 is a 10 s static presentation, so isLive must be
    // false.
    server.put("/ss/Manifest", "<?xml version=\"1.0\"?><SmoothStreamingMedia MajorVersion=\"2\" MinorVersion=\"0\""
        + " Duration=\"100000000\" TimeScale=\"10000000\"><StreamIndex Type=\"audio\" Name=\"audio\" Chunks=\"1\" QualityLevels=\"1\""
        + " Url=\"QualityLevels({bitrate})/Fragments(audio={start time})\"><QualityLevel Index=\"0\" Bitrate=\"128000\" FourCC=\"AACL\""
        + " SamplingRate=\"44100\" Channels=\"2\" BitsPerSample=\"16\" PacketSize=\"4\" AudioTag=\"255\" CodecPrivateData=\"1210\"/>"
        + "<c d=\"100000000\"/></StreamIndex></SmoothStreamingMedia>");
    // Each start replaces the previous item on the same adapter; here "type":"ism" picks smooth
    // streaming for a path that names no format.
    start("/ss/Manifest", "{\"type\":\"ism\"}");
    idleUntil(() -> session().exoPlayer.getCurrentManifest() instanceof SsManifest, () -> reports());
    assertFalse(adapter.isLive);
  }

  @Test
  public void hlsLevelsAndAudioTracksAreListedAndSelectable() {
    serveHls(LEVELS, "#EXT-X-ENDLIST\n", 2);
    start("/hls/master.m3u8", "{}");
    idleUntil(() -> reported("'state', 'item', 'playing');"), () -> reports());
    // Auto sits at index 0, so the 360p and 720p variants get indices 1 and 2.
    assertTrue(reports().toString(), reported("'qualityLevels', 'item', [{\"label\":\"Auto\",\"width\":0,\"height\":0,\"bitrate\":0,\"index\":0},"
        + "{\"width\":640,\"height\":360,\"bitrate\":800000,\"index\":1},{\"width\":1280,\"height\":720,\"bitrate\":1400000,\"index\":2}], 0);"));
    // Quality 2 is the 720p entry. Because Auto takes index 0, it maps to the second variant,
    // whose format id is "1". Audio track 1 is the Deutsch rendition, id "aud:Deutsch".
    adapter.setCurrentQuality(2);
    adapter.setCurrentAudioTrack(1);
    List<String> pinned = new ArrayList<>();
    // Each override pins one track; this collects the format id of the first pinned index in every
    // override.
    for (TrackSelectionOverride override : session().exoPlayer.getTrackSelectionParameters().overrides.values()) {
      pinned.add(override.mediaTrackGroup.getFormat(override.trackIndices.get(0)).id);
    }
    assertEquals(2, pinned.size());
    assertTrue(pinned.toString(), pinned.contains("1") && pinned.contains("aud:Deutsch"));
    // The quality change must be the last two reports, in order: qualityChanged with index 2, then
    // a manual visualQuality for 1280x720.
    List<String> scripts = reports();
    assertTrue(scripts.get(scripts.size() - 1).startsWith("'visualQuality', 'item', 'manual', {\"width\":1280,\"height\":720"));
    assertTrue(scripts.get(scripts.size() - 2).startsWith("'qualityChanged', 'item', ["));
    assertTrue(scripts.get(scripts.size() - 2).endsWith("], 2);"));
  }

  @Test
  public void liveAndDvrAreDetectedWithTheirSeekableRange() {
    List<SeekRangePayload> ranges = new ArrayList<>();
    core.addListener(PlaybackEventType.SEEK_RANGE, (EventsListener) ranges::add);
    // An empty tail leaves out ENDLIST, so the playlist is live. Four 2 s segments make an 8 s
    // window, which is too short for DVR, and the duration reads -1000.
    serveHls(LEVELS, "", 4);
    start("/hls/master.m3u8", "{}");
    idleUntil(() -> adapter.isLive, () -> reports());
    assertFalse(adapter.isDvr);
    assertEquals(-1000, adapter.getDuration());

    // Seventy segments make a 140 s window, which is long enough for DVR. The duration is expected
    // at or below -130000 and the seekable range end above 120 s.
    serveHls(LEVELS, "", 70);
    start("/hls/master.m3u8", "{}");
    idleUntil(() -> adapter.isDvr, () -> reports());
    assertTrue(adapter.getDuration() <= -130000);
    SeekRange range = ranges.get(ranges.size() - 1).range;
    assertTrue(range.end > 120);
    // The page report carries the range as 0.0 and the end formatted as a Java double.
    assertTrue(reported("'seekableRangeChanged', 'item', 0.0, " + (double) range.end + ");"));
  }

  @Test
  public void errorsAreMappedAndReportedAndALostLiveWindowIsRecovered() {
    start("/missing.wav", "{}");
    // A path the server does not hold returns 404, which is expected to be reported as
    // badConnection with code 2004.
    idleUntil(() -> reported("'error', 'item', 'badConnection', 2004, '0');"), () -> reports());

    server.files.put("/a.wav", LocalMediaServer.wav(5));
    start("/a.wav", "{}");
    idleUntil(() -> reported("'state', 'item', 'playing');"), () -> reports());
    PlayerSession lost = session();
    // Report count before the injected error, so only reports sent after it are checked for an
    // error.
    int reports = reports().size();
    // Calls the error callback directly with a behind-live-window failure. The adapter must
    // replace the session and keep playing without telling the page.
    adapter.onPlayerError(ExoPlaybackException.createForSource(new BehindLiveWindowException(),
        PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW));
    idle(300);
    assertNotSame(lost, session());
    assertTrue(session().exoPlayer.getPlayWhenReady());
    assertFalse(reports().subList(reports, reports().size()).toString().contains("'error'"));
  }

  @Test
  public void pauseSuspendsResumePlaysAndOnlyDestroyReleases() {
    server.files.put("/a.wav", LocalMediaServer.wav(5));
    // Loads like start but without play, so the pause below comes before any play request.
    adapter.init("{}", "item", 0);
    adapter.setSource(server.url("/a.wav"), "Title", "{}", -1, false, 1f);
    adapter.load();
    idle(300);
    activity.pause();
    assertNotNull(part(PlaybackController.class).getPlayerAdapter());
    // A play request while the activity is paused must not start the player; it only records
    // backgroundPlayRequested.
    adapter.play();
    idle(300);
    assertFalse(session().exoPlayer.getPlayWhenReady());
    assertTrue(core.backgroundPlayRequested);

    // Resuming the activity honours the play request made while it was paused.
    activity.resume();
    idle(300);
    assertTrue(session().exoPlayer.getPlayWhenReady());

    // Pause alone keeps the adapter; only the full pause, stop and destroy sequence releases it.
    activity.pause().stop().destroy();
    assertNull(part(PlaybackController.class).getPlayerAdapter());
  }

  @Test
  public void sidecarCaptionsAreListedSelectedAndShown() {
    serveHls(AUDIO_ONLY, "#EXT-X-ENDLIST\n", 3);
    server.put("/en.vtt", "WEBVTT\n\n00:00.000 --> 00:04.000\nHello\n");
    server.put("/es.vtt", "WEBVTT\n\n00:00.000 --> 00:04.000\nHola\n");
    List<MediaEntry> shown = new ArrayList<>();
    List<String> texts = new ArrayList<>();
    // Each captions list event records the entry at its current index, so one event naming English
    // is expected.
    core.addListener(CaptionEvent.CAPTIONS_LIST, (CaptionsListEvent) data -> shown.add(data.getTracks().get(data.getCurrentTrackIndex())));
    core.addListener(CaptionEvent.CAPTION_TEXT, (CaptionTextEvent) data -> {
      for (CueInfo cue : data.cues) {
        texts.add(cue.text.toString());
      }
    });
    // only the item's default track is fetched and shown
    start("/hls/master.m3u8", "{\"tracks\":[{\"file\":\"" + server.url("/es.vtt") + "\",\"id\":\"es\",\"label\":\"Spanish\",\"kind\":\"captions\"},"
        + "{\"file\":\"" + server.url("/en.vtt") + "\",\"id\":\"en\",\"label\":\"English\",\"kind\":\"captions\",\"default\":true}]}");
    idleUntil(() -> reported("'state', 'item', 'playing');"), () -> reports());
    idleUntil(() -> texts.contains("Hello"), () -> reports());
    // The Spanish sidecar must never be requested, since the item marks English as the default.
    assertFalse(server.requests.toString(), server.requests.toString().contains("/es.vtt"));

    assertEquals(1, shown.size());
    assertEquals("English", shown.get(0).getLabel());
    FrameLayout frame = provider.findViewById(R.id.closedCaptioningView);
    assertTrue(frame.getChildAt(0) instanceof SubtitleView);

    // Selecting index 0 must leave captions disabled on the session.
    adapter.setSubtitlesTrack(0);
    assertFalse(session().areCaptionsEnabled());
  }

  @Test
  public void timeTicksEvery50MsWhilePlayingAndStopForAPreRoll() {
    List<TimeEvent> ticks = new ArrayList<>();
    core.addListener(SeekEvent.TIME, (payload.TimeEvent) ticks::add);
    // Five 2 s segments keep the item playing through all three 500 ms windows below.
    serveHls(AUDIO_ONLY, "#EXT-X-ENDLIST\n", 5);
    start("/hls/master.m3u8", "{}");
    idleUntil(() -> reported("'state', 'item', 'playing');"), () -> reports());
    int before = ticks.size();
    idle(500);
    // At one tick per 50 ms, 500 ms gives 500 / 50 = 10 ticks, with a slack of one.
    assertEquals(10, ticks.size() - before, 1);
    assertTrue(ticks.get(ticks.size() - 1).getPosition() > ticks.get(before).getPosition());

    // A break start followed by pause; after 100 ms to settle, no tick may arrive during the next
    // 500 ms.
    core.getDispatcher(AdEvent2.class).dispatch(AdEvent2.AD_BREAK_START, new AdBreakStartData(0, 1));
    adapter.pause();
    idle(100);
    int atBreak = ticks.size();
    idle(500);
    assertEquals(atBreak, ticks.size());

    // The break ends and play resumes, so ticks must return at the same rate of about 10 per 500
    // ms.
    core.getDispatcher(AdEvent2.class).dispatch(AdEvent2.AD_BREAK_END, new AdBreakEndData(1));
    idle(50);
    adapter.play();
    idle(500);
    assertEquals(10, ticks.size() - atBreak, 1);
  }

  @Test
  public void viewabilityFollowsTheShareOfTheViewOnScreen() {
    idle(600);
    assertEquals(List.of(1), viewable());

    // The margin leaves 45 of the 100 px height on screen, and the page is expected to get
    // viewable 0.
    params.topMargin = ((FrameLayout) provider.getParent()).getHeight() - 45;
    provider.setLayoutParams(params);
    idle(600);
    assertEquals(List.of(1, 0), viewable());

    activity.pause();
    // 55 px on screen would count as viewable, but no report is sent while the activity is paused.
    // The 1 arrives only after resume, so the threshold lies between 45% and 55%.
    params.topMargin = ((FrameLayout) provider.getParent()).getHeight() - 55;
    provider.setLayoutParams(params);
    idle(600);
    assertEquals(List.of(1, 0), viewable());
    activity.resume();
    idle(600);
    assertEquals(List.of(1, 0, 1), viewable());
  }

  private PlayerSession session() {
    // The controller's current adapter cast to PlayerSession; a new object after a lost live
    // window, null after stop.
    return (PlayerSession) part(PlaybackController.class).getPlayerAdapter();
  }

  private <T> T part(Class<T> type) {
    // The first part of the given type in core.parts; get() throws if there is none.
    return core.parts.stream().filter(type::isInstance).map(type::cast).findFirst().get();
  }

  /** The provider's reports that reached the page, without the trigger call around them. */
  private List<String> reports() {
    return core.webCore.scripts.stream().filter(js -> js.startsWith(TRIGGER)).map(js -> js.substring(TRIGGER.length()))
        .collect(Collectors.toList());
  }

  /** The viewability values sent to the page. */
  private List<Integer> viewable() {
    return core.webCore.scripts.stream().filter(js -> js.startsWith("playerInstance.trigger('viewable'"))
        .map(js -> js.contains("\"viewable\": 1") ? 1 : 0).collect(Collectors.toList());
  }

  private void start(String path, String item) {
    // The same item id is used for every load, so reports of a new item match the same strings as
    // the previous one.
    adapter.init("{}", "item", 0);
    adapter.setSource(server.url(path), "Title", item, -1, false, 1f);
    adapter.load();
    adapter.play();
  }

  private boolean reported(String report) {
    // An exact match on a whole script; a report with different or extra arguments does not count.
    return core.webCore.scripts.contains(TRIGGER + report);
  }

  /**
   * Two audio renditions in group aud, English as default, and two video variants at 360p and 720p
   * that both use that group.
   */
  private static final String LEVELS = "#EXTM3U\n"
      + "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",NAME=\"English\",LANGUAGE=\"en\",DEFAULT=YES,AUTOSELECT=YES,URI=\"en.m3u8\"\n"
      + "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",NAME=\"Deutsch\",LANGUAGE=\"de\",AUTOSELECT=YES,URI=\"de.m3u8\"\n"
      + "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360,CODECS=\"avc1.42c01e,mp4a.40.2\",AUDIO=\"aud\"\nv360.m3u8\n"
      + "#EXT-X-STREAM-INF:BANDWIDTH=1400000,RESOLUTION=1280x720,CODECS=\"avc1.42c01f,mp4a.40.2\",AUDIO=\"aud\"\nv720.m3u8\n";
  /**
   * Two audio-only variants with no resolution, used where only playback and timing matter.
   */
  private static final String AUDIO_ONLY = "#EXTM3U\n"
      + "#EXT-X-STREAM-INF:BANDWIDTH=64000,CODECS=\"mp4a.40.2\"\nv360.m3u8\n"
      + "#EXT-X-STREAM-INF:BANDWIDTH=128000,CODECS=\"mp4a.40.2\"\nv720.m3u8\n";

  /**
   * /hls/master.m3u8 and its media playlists of the given count of 2 s ADTS segments, ending with the given tail.
   * No decoder runs here, so nothing renders and the player's clock runs on its own.
   */
  private void serveHls(String master, String tail, int segments) {
    server.put("/hls/master.m3u8", master);
    // Every media playlist is the same: N entries of 2 s, all pointing at one shared segment, then
    // the tail.
    StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:2\n#EXT-X-VERSION:3\n");
    for (int i = 0; i < segments; i++) {
      playlist.append("#EXTINF:2.0,\ns.aac\n");
    }
    playlist.append(tail);
    // The four names cover the media playlists that both masters refer to.
    for (String name : new String[]{"en", "de", "v360", "v720"}) {
      server.put("/hls/" + name + ".m3u8", playlist.toString());
    }
    server.files.put("/hls/s.aac", LocalMediaServer.adts(2));
  }
}
