/*
 * Abstract base for playback providers. It holds the event emitter, the player id, the source URL
 * and a content type code, and it declares the lifecycle, transport, track and volume operations
 * that subclasses implement. setSource is the only concrete method that parses input: it stores
 * the URL and derives contentType from the item JSON. setSourceUrl changes only the URL and leaves
 * contentType as it is.
 */
package player.exo;

import app.player2.PlayerAdapter;
import app.player2.PlayerEventSink;

import player.bridge.PlayerEventEmitter;

import playback.SessionConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The provider the player page drives. contentType is the content type of the current item for
 * the playback controller: 0 smooth streaming, 1 DASH, 2 HLS, 3 progressive, -1 inferred from the
 * URL.
 */
public abstract class BaseAdapter {
  /**
   * Stays -1 until setSource runs and is only reassigned there.
   */
  public int contentType = -1;
  /**
   * This class never assigns the id, so whoever creates the provider must set it.
   */
  public String playerId;
  public final PlayerEventEmitter eventEmitter;
  private String sourceUrl;

  public BaseAdapter(PlayerEventEmitter eventEmitter, SessionConfig sessionConfig) {
    this.eventEmitter = eventEmitter;
  }

  /** Whether the media plays on a remote (cast) device; this provider plays here. */
  public boolean isRemote() {
    // Always false here; a subclass must override this to report anything else.
    return false;
  }

  /** Whether the controls stay as they are while this provider plays (none of its items locks them). */
  public boolean isControlsLocked() {
    return false;
  }

  public String getSourceUrl() {
    return sourceUrl;
  }

  public void setSourceUrl(String sourceUrl) {
    this.sourceUrl = sourceUrl;
  }

  /**
   * Takes the item's URL and its content type from the item's "type" ("ism", "dash"/"mpd",
   * "hls"/"m3u8", any other for progressive; none to infer).
   */
  public void setSource(String url, String title, String playlistJson, float startSec, boolean autoPlay, float rate) {
    this.sourceUrl = url;
    String type;
    // optString returns an empty string when "type" is absent, and a parse failure also gives an
    // empty string, so both lead to -1.
    try {
      type = new JSONObject(playlistJson).optString("type");
    } catch (JSONException e) {
      type = "";
    }
    // Comparisons are exact and case-sensitive: "m3u8" gives 2 and "mpd" gives 1, while "HLS" or
    // "mp4" gives 3 and "" gives -1.
    this.contentType = type.isEmpty() ? -1 : type.equals("ism") ? 0 : type.equals("dash") || type.equals("mpd") ? 1
        : type.equals("hls") || type.equals("m3u8") ? 2 : 3;
  }

  public abstract void init(String sourceConfig, String id, int index);

  public abstract void load();

  public abstract void play();

  public abstract void pause();

  public abstract void seek(float time);

  public abstract void stop();

  public abstract void destroy();

  public abstract void attachPlayer(PlayerAdapter player);

  public abstract long getPosition();

  public abstract long getDuration();

  public abstract long getPlayerPosition();

  public abstract int getBufferPercentage();

  public abstract void volume(float volume);

  public abstract void mute(boolean muted);

  public abstract void setPlaybackRate(float rate);

  public abstract void setCurrentQuality(int index);

  public abstract void setCurrentAudioTrack(int index);

  public abstract void setSubtitlesTrack(int index);

  public abstract boolean isAudioFile();

  public abstract PlayerEventSink getPlayerContext();

  public abstract void onIdle();
}
