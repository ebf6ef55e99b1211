/*
 * Serves classpath resources on a loopback port chosen by the system, looking them up by the
 * request path under /related/. A missing resource gets a 404 with a short text body. Every
 * request, found or not, bumps a counter that tests can read. url must be called after
 * construction, since the port is known only once the server is bound.
 */
package core;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/** Serves the test resources under /related/ on the loopback address; a 404 page for anything missing. */
final class FeedServer implements AutoCloseable {
  final AtomicInteger requests = new AtomicInteger();
  private final HttpServer server;

  FeedServer() throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/related/", exchange -> {
      requests.incrementAndGet();
      // The request path starts with "/", so getResourceAsStream looks it up from the classpath
      // root; it returns null when nothing is there.
      try (InputStream in = FeedServer.class.getResourceAsStream(exchange.getRequestURI().getPath())) {
        byte[] body = in == null ? "Not found".getBytes(StandardCharsets.UTF_8) : in.readAllBytes();
        exchange.sendResponseHeaders(in == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
          out.write(body);
        }
      }
      exchange.close();
    });
    server.start();
  }

  String url(String path) {
    return "http://127.0.0.1:" + server.getAddress().getPort() + path;
  }

  @Override
  public void close() {
    server.stop(0);
  }
}
