/*
 * Runs a real ExoPlayer DownloadManager against a loopback server and checks the progress that
 * DownloadChangeListener reports through its last argument. The server sends half of a 64 KiB clip
 * and holds the rest behind a latch, so a test can see a value between 0 and 100 before letting
 * the rest go. Tests poll the download state through DownloadCacheLookup while idling the main
 * looper, then idle three more seconds to show that the reports have stopped.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import download.DownloadCacheHolder;
import download.DownloadCacheLookup;

@RunWith(RobolectricTestRunner.class)
public class DownloadChangeListenerTest {
  private final Context context = RuntimeEnvironment.getApplication();
  /**
   * Holds the thread serving the clip; counting it down lets the second half go.
   */
  private final CountDownLatch secondHalf = new CountDownLatch(1);
  private final List<Float> progress = new ArrayList<>();
  private HttpServer server;
  private SimpleCache cache;
  private DownloadManager manager;

  @Before
  public void start() throws Exception {
    // the clip's first half at once, the rest once the test lets it go; other paths are missing
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", exchange -> {
      if (!exchange.getRequestURI().getPath().equals("/clip.mp4")) {
        // Any other path gets a 404 with no body, which fails the download at once.
        exchange.sendResponseHeaders(404, -1);
        exchange.close();
        return;
      }
      byte[] body = new byte[64 * 1024];
      exchange.sendResponseHeaders(200, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        // 32 KiB, half the body, is flushed so the client can report partial progress while the
        // rest waits.
        out.write(body, 0, body.length / 2);
        out.flush();
        secondHalf.await();
        out.write(body, body.length / 2, body.length / 2);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    });
    server.start();
    StandaloneDatabaseProvider database = new StandaloneDatabaseProvider(context);
    cache = new SimpleCache(new File(context.getCacheDir(), "downloads"), new NoOpCacheEvictor(), database);
    // Runnable::run as the executor runs the manager's download work on the calling thread instead
    // of a pool.
    manager = new DownloadManager(context, database, cache, new DefaultHttpDataSource.Factory(), Runnable::run);
    // No requirements and no retries mean a 404 ends in STATE_FAILED right away.
    manager.setRequirements(new Requirements(0));
    manager.setMinRetryCount(0);
    manager.resumeDownloads();
    // The listener is built only for its effect, and progress::add collects each reported value in
    // order.
    new DownloadChangeListener(new DefaultRenderersFactory(context), new DefaultDataSource.Factory(context), null, null,
        manager, null, null, progress::add);
  }

  @After
  public void stop() {
    // Releases a handler still waiting on the latch so that it is not left blocked after the test.
    secondHalf.countDown();
    manager.release();
    cache.release();
    server.stop(0);
  }

  @Test
  public void downloadReportsRisingProgressUpToTheWholeFileThenStops() {
    manager.addDownload(new DownloadRequest.Builder("dl-clip", uri("/clip.mp4")).build());
    // A value strictly between 0 and 100 can only appear while the second half is held back.
    await(() -> progress.stream().anyMatch(p -> p > 0 && p < 100));
    secondHalf.countDown();
    await(() -> state("dl-clip") == Download.STATE_COMPLETED);

    assertEquals(100f, progress.get(progress.size() - 1), 0f);
    // Reports must never fall.
    for (int i = 1; i < progress.size(); i++) {
      assertTrue(progress.toString(), progress.get(i) >= progress.get(i - 1));
    }
    assertNoMoreReports();
  }

  @Test
  public void failedDownloadStopsTheTimer() {
    manager.addDownload(new DownloadRequest.Builder("dl-missing", uri("/missing.mp4")).build());
    await(() -> state("dl-missing") == Download.STATE_FAILED);
    assertNoMoreReports();
  }

  private Uri uri(String path) {
    return Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + path);
  }

  /** The state of the download that the provider's offline path sees. */
  private static int state(String id) {
    DownloadCacheHolder holder = (DownloadCacheHolder) DownloadCacheLookup.get(null, id);
    // -1 means no holder was found for the id.
    return holder == null ? -1 : holder.tracker.downloads.get(id).state;
  }

  private void assertNoMoreReports() {
    int reports = progress.size();
    // Three seconds of looper time with no new report show that the listener's timer has stopped.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    assertEquals(reports, progress.size());
  }

  private void await(BooleanSupplier done) {
    // Fails after 20 real seconds and names the progress so far. Each round moves the looper clock
    // 100 ms and sleeps 10 ms so the download threads can run.
    long deadline = System.currentTimeMillis() + 20_000;
    while (!done.getAsBoolean()) {
      assertTrue("timed out: " + progress, System.currentTimeMillis() < deadline);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }
}
