// Stand-in for the station partner's GraphQL API (an outside service): a small HTTP server on this
// machine's loopback address. It checks the api-token and query-signature-token JWTs (HS256, signed with
// the shared secret of its data file; the signature's "hash" claim is the MD5 of the body) and answers
// 401 to a bad one; it answers the liveChannel query and the updateLiveChannelAdContext mutation from
// its data file, whose channels have a daily program schedule (UTC start times).
package partnerapi;

import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jws;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.SecretKey;

public class PartnerApiServer {
  private static final Pattern CHANNEL_ID = Pattern.compile("(?:liveChannel\\s*\\(id|liveChannelId):\"([^\"]*)\"");

  /** One line per request: "401 reason", or the operation and the channel id it named. */
  public final List<String> handled = new CopyOnWriteArrayList<>();
  private final JSONArray channels;
  private final SecretKey key;
  private final HttpServer server;

  public PartnerApiServer(File dataFile) throws Exception {
    JSONObject data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
    channels = data.getJSONArray("channels");
    key = Keys.hmacShaKeyFor(data.getString("secret").getBytes(StandardCharsets.UTF_8));
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/graphql", this::handle);
    server.start();
  }

  public String getUrl() {
    InetSocketAddress address = server.getAddress();
    return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/graphql";
  }

  public void stop() {
    server.stop(0);
  }

  private void handle(HttpExchange exchange) throws IOException {
    byte[] body = exchange.getRequestBody().readAllBytes();
    String refusal = checkTokens(exchange.getRequestHeaders().getFirst("api-token"),
        exchange.getRequestHeaders().getFirst("query-signature-token"), body);
    if (refusal != null) {
      record("401 " + refusal);
      respond(exchange, 401, "{\"errors\":[{\"message\":\"" + refusal + "\"}]}");
      return;
    }
    try {
      String query = new JSONObject(new String(body, StandardCharsets.UTF_8)).getString("query");
      Matcher idMatcher = CHANNEL_ID.matcher(query);
      String channelId = idMatcher.find() ? idMatcher.group(1) : "";
      JSONObject channel = findChannel(channelId);
      JSONObject data = new JSONObject();
      if (query.trim().startsWith("mutation")) {
        record("updateLiveChannelAdContext " + channelId);
        data.put("updateLiveChannelAdContext", new JSONObject()
            .put("code", channel == null ? 404 : 200)
            .put("success", channel != null)
            .put("message", channel == null ? "unknown channel" : "ok"));
      } else {
        record("liveChannel " + channelId);
        data.put("liveChannel", channel == null ? JSONObject.NULL : schedule(channel, ZonedDateTime.now(ZoneOffset.UTC)));
      }
      respond(exchange, 200, new JSONObject().put("data", data).toString());
    } catch (Exception e) {
      record("400 " + e);
      respond(exchange, 400, "{\"errors\":[{\"message\":\"bad request\"}]}");
    }
  }

  /** Returns why the tokens are refused, or null when both are good. */
  private String checkTokens(String apiToken, String signatureToken, byte[] body) {
    if (apiToken == null || signatureToken == null) {
      return "missing token";
    }
    try {
      verify(apiToken);
      Jws<Claims> signature = verify(signatureToken);
      String hash = new BigInteger(1, MessageDigest.getInstance("MD5").digest(body)).toString(16);
      while (hash.length() < 32) {
        hash = "0" + hash;
      }
      return hash.equals(signature.getPayload().get("hash")) ? null : "body hash does not match";
    } catch (Exception e) {
      return "bad token: " + e.getMessage();
    }
  }

  private Jws<Claims> verify(String token) {
    Jws<Claims> jws = Jwts.parser().verifyWith(key).build().parseSignedClaims(token);
    if (!"HS256".equals(jws.getHeader().getAlgorithm())) {
      throw new IllegalArgumentException("not HS256");
    }
    return jws;
  }

  private JSONObject findChannel(String id) throws Exception {
    for (int i = 0; i < channels.length(); i++) {
      if (channels.getJSONObject(i).getString("id").equals(id)) {
        return channels.getJSONObject(i);
      }
    }
    return null;
  }

  /** The channel with the program on now and the next one, from its daily schedule. */
  private static JSONObject schedule(JSONObject channel, ZonedDateTime now) throws Exception {
    JSONArray programs = channel.getJSONArray("programs");
    int current = programs.length() - 1;
    for (int i = 0; i < programs.length(); i++) {
      if (!LocalTime.parse(programs.getJSONObject(i).getString("start")).isAfter(now.toLocalTime())) {
        current = i;
      }
    }
    JSONObject next = programs.getJSONObject((current + 1) % programs.length());
    ZonedDateTime nextStart = now.with(LocalTime.parse(next.getString("start")));
    if (!nextStart.isAfter(now)) {
      nextStart = nextStart.plusDays(1);
    }
    return new JSONObject()
        .put("id", channel.getString("id"))
        .put("title", channel.getString("title"))
        .put("onNow", new JSONObject().put("title", programs.getJSONObject(current).getString("title")))
        .put("onNext", new JSONObject().put("title", next.getString("title")).put("startTime", nextStart.toString()));
  }

  private void record(String line) {
    handled.add(line);
    Log.i("PartnerApi", line);
  }

  private static void respond(HttpExchange exchange, int status, String json) throws IOException {
    byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
