/*
 * Holds media in a map keyed by request path and serves it over HTTP on a loopback port chosen by
 * the system. The server honours the start offset of a Range header. Every request is logged as
 * its path joined to its X-Station header value. Static helpers build silent WAV and ADTS bodies.
 * idle and idleUntil step Robolectric's main looper in 50 ms steps while sleeping in real time, so
 * the player's own thread and this server can make progress between steps.
 */
package core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/** Serves media files from memory on the loopback address, with byte ranges; records request headers. */
final class LocalMediaServer implements AutoCloseable {
  final Map<String, byte[]> files = new HashMap<>();
  final List<String> requests = new ArrayList<>();
  private final HttpServer server;

  LocalMediaServer() throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", exchange -> {
      String path = exchange.getRequestURI().getPath();
      synchronized (requests) {
        // A request without the header is logged with "null" after the path.
        requests.add(path + " " + exchange.getRequestHeaders().getFirst("X-Station"));
      }
      byte[] body = files.get(path);
      if (body == null) {
        // A length of -1 sends a 404 with no body.
        exchange.sendResponseHeaders(404, -1);
        exchange.close();
        return;
      }
      String range = exchange.getRequestHeaders().getFirst("Range");
      // Only the start offset of "bytes=N-..." is used; the response always runs to the end of the
      // file. For example, "bytes=100-" on a 1462 byte body yields a 206 with 1362 bytes.
      int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
      exchange.sendResponseHeaders(range == null ? 200 : 206, body.length - from);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body, from, body.length - from);
      }
    });
    server.start();
  }

  String url(String path) {
    return "http://127.0.0.1:" + server.getAddress().getPort() + path;
  }

  void put(String path, String text) {
    files.put(path, text.getBytes(StandardCharsets.UTF_8));
  }

  /** A silent 16-bit mono PCM WAV file. */
  static byte[] wav(int seconds) {
    int rate = 8000;
    // At 8000 samples of 2 bytes per second, 10 s gives 160000 data bytes and a 160044 byte file
    // with the 44 byte header.
    int dataSize = rate * 2 * seconds;
    ByteBuffer buffer = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
    buffer.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataSize).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
    buffer.putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
    buffer.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataSize);
    // The data bytes are left as allocated, all zero, which is silence.
    return buffer.array();
  }

  /** ADTS AAC-LC frames (44.1 kHz stereo) of silence-sized payloads, about the given seconds long. */
  static byte[] adts(int seconds) {
    // Each frame holds 1024 samples at 44100 Hz, so 2 s gives 88200 / 1024 = 86 frames. At 17
    // bytes each, that is 1462 bytes.
    int frames = seconds * 44100 / 1024;
    int length = 17;
    ByteBuffer buffer = ByteBuffer.allocate(frames * length);
    for (int i = 0; i < frames; i++) {
      // The 7-byte header packs the 17-byte frame length into its bits; the remaining 10 bytes of
      // each frame are zeros.
      buffer.put(new byte[]{(byte) 0xFF, (byte) 0xF1, (byte) 0x50, (byte) (0x80 | (length >> 11)), (byte) (length >> 3),
          (byte) (((length & 7) << 5) | 0x1F), (byte) 0xFC});
      buffer.put(new byte[length - 7]);
    }
    return buffer.array();
  }

  @Override
  public void close() {
    server.stop(0);
  }

  /** Lets the player's own thread and the server work in real time while the main clock moves on. */
  static void idle(long ms) {
    // Each 50 ms step of main clock sleeps 10 ms of real time, so idle(500) runs 10 steps in about
    // 100 ms. A value that is not a multiple of 50 rounds up to a whole step.
    for (long t = 0; t < ms; t += 50) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }

  /** Idles until the condition holds (50 s of player time at most); the message tells what was seen. */
  static void idleUntil(BooleanSupplier condition, Supplier<?> seen) {
    // The condition is checked before each step, so it returns at once if it already holds. It
    // gives up after 1000 steps of 50 ms, then asserts with seen as the message.
    for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
      idle(50);
    }
    assertTrue(String.valueOf(seen.get()), condition.getAsBoolean());
  }
}
