package ima.dai;

import player.events.ListenerHost;
import player.events.EventDispatcher;

import app.event.PlaybackEvent;
import app.event.PlaylistEvent;

import player.data.PlaylistItemData;

import app.player.PlayerControl;
import playback.DefaultPlaybackController;

import playback.PlaybackListener;

import eventdata.ContentStartEvent;
import eventdata.ContentStopEvent;

import payload.PlayEvent;
import payload.PlaylistItemEvent;

import holder.AdsHolder;
import holder.DefaultAdsHolder;

import android.net.Uri;

import com.google.android.exoplayer2.C;

import app.player2.PlayerAdapter;
import app.player2.PlayerEventSink;
import app.player2.PlayerSession;
import app.player2.PlaybackController;

import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame;
import com.google.android.exoplayer2.util.Util;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/** Implements forwarding logic to player and ad manager. */
public final class DaiVideoPlayer
    implements VideoStreamPlayer,
        Player.Listener,
        AdsHolder.Listener,
        PlayEvent,
        PlaylistItemEvent,
        PlaybackListener {

  // Period container used for calculations
  private final Timeline.Period period = new Timeline.Period();
  // Player representation used to read content progress
  PlayerAdapter playerRef;
  /**
   * Set by onPlaylistItem. It stays null until a playlist item is ready, and resume skips it
   * then.
   */
  PlayerEventSink activePlayer;
  // Shared holder this player registers with
  final AdsHolder adsHolder;
  // Used to control content playback
  private final PlayerControl playerControls;
  // Registered stream player callbacks
  private final List<VideoStreamPlayerCallback> userCallbacks;
  // Notified once loadUrl is received
  AdsSession.StreamListener callbackListener;
  // Notified of ad break changes and seeks
  private final AdsSession.AdBreakListener adBreakCallback;

  /**
   * Overwritten by loadUrl with the stream's content type. Only an HLS stream changes how
   * getContentProgress computes position.
   */
  private int contentType = Player.STATE_READY;
  private boolean contentPlaying = false;

  // ************************** Listeners **************************

  @Override
  public void onAdPeriodStarted() {
    // adBreakCallback may be null, so every forward is guarded.
    if (adBreakCallback != null) adBreakCallback.onAdPeriodStarted();
  }

  @Override
  public void onAdPeriodEnded() {
    if (adBreakCallback != null) adBreakCallback.onAdPeriodEnded();
  }

  @Override
  public void onAdBreakStarted() {
    if (adBreakCallback != null) adBreakCallback.onAdBreakStarted();
  }

  @Override
  public void onAdBreakEnded() {
    if (adBreakCallback != null) adBreakCallback.onAdBreakEnded();
  }

  @Override
  public void onPlaylistItem(final PlaylistItemData playlistItem) {
    // This player is added as a listener on every ready playlist item's player.
    activePlayer = playlistItem.getPlayer();
    ((PlaybackController) activePlayer).addPlaybackListener(this);
  }

  @Override
  public void onPlay(final ContentStartEvent event) {
    contentPlaying = true;
  }

  @Override
  public void onStopped(final ContentStopEvent event) {
    contentPlaying = false;
  }

  // ************************** IMA Interface Methods **************************

  @Override
  public void attachPlayer(final PlayerAdapter player) {
    // Listen to the underlying player
    ((PlayerSession) player).exoPlayer.addListener(this);
    // Keep reference to the player
    this.playerRef = player;
  }

  @Override
  public void loadUrl(final String url, final List<HashMap<String, String>> subtitles) {
    if (callbackListener != null) {
      // The type is matched by substring on the last path segment, and the first match wins. For
      // example, "master.m3u8" gives application/x-mpegURL. A URL with no path segment stays
      // "UNKNOWN".
      String mimeType = "UNKNOWN";
      final Uri uri = Uri.parse(url);
      // Infer the MIME type from the last path segment
      String lastPathSegment = uri.getLastPathSegment();

      if (lastPathSegment != null) {
        if (lastPathSegment.toLowerCase(Locale.US).contains("mpd")) {
          mimeType = "application/dash+xml";
        } else if (lastPathSegment.toLowerCase(Locale.US).contains("m3u8")) {
          mimeType = "application/x-mpegURL";
        } else if (lastPathSegment.toLowerCase(Locale.US).contains("ism")) {
          mimeType = "application/vnd.ms-sstr+xml";
        } else if (lastPathSegment.toLowerCase(Locale.US).contains("webm")) {
          mimeType = "video/webm";
        } else if (lastPathSegment.toLowerCase(Locale.US).contains("mp4")) {
          mimeType = "video/mp4";
        } else if (lastPathSegment.toLowerCase(Locale.US).contains("m4a")) {
          mimeType = "audio/m4a";
        } else if (lastPathSegment.toLowerCase(Locale.US).contains("mpa")) {
          mimeType = "audio/mpeg";
        } else if (lastPathSegment.toLowerCase(Locale.US).contains("mp3")) {
          mimeType = "audio/mp3";
        }
      }

      // The next line escapes backslashes before quotes. Reversing the order would double the
      // backslash added before each quote. For example, it's must become it\'s inside the
      // single-quoted JS string.
      contentType = Util.inferContentTypeForUriAndMimeType(uri, mimeType);
      // Escape the URL before embedding it in a single-quoted JS string
      final String escapedUrl = url.replace("\\", "\\\\").replace("'", "\\'");
      // Notify the web plugin that the DAI request finished
      ((CallbackAdapter) callbackListener)
          .bridge
          .bridgeHelper
          .evaluate(
              "playerInstance.plugins.daiPluginSdk.finishedDaiRequest('" + escapedUrl + "', true);",
              true,
              true);
      // Cleared so the page is told only once per request. Later loadUrl calls are ignored until
      // startStream sets a new listener.
      callbackListener = null;
    }
  }

  @Override
  public void addCallback(final VideoStreamPlayerCallback callback) {
    userCallbacks.add(callback);
  }

  @Override
  public void removeCallback(final VideoStreamPlayerCallback callback) {
    userCallbacks.remove(callback);
  }

  @Override
  @SuppressFBWarnings(
      value = "DM_DEFAULT_ENCODING",
      justification = "Code is copied directly from Google's example implementation")
  public void onMetadata(final Metadata metadata) {
    // Forward stream metadata text to the registered callbacks
    for (int i = 0; i < metadata.length(); i++) {
      // Only ID3 TXXX frames and emsg event messages reach the callbacks. Other entry types are
      // skipped.
      final Metadata.Entry entry = metadata.get(i);
      if (entry instanceof TextInformationFrame) {
        TextInformationFrame textInformationFrame = (TextInformationFrame) entry;
        if ("TXXX".equals(textInformationFrame.id)) {
          for (VideoStreamPlayerCallback callback : userCallbacks)
            callback.onUserTextReceived(textInformationFrame.value);
        }
      } else if (entry instanceof EventMessage) {
        EventMessage eventMessage = (EventMessage) entry;
        // Decodes with the platform default charset, which is the warning suppressed above.
        String msg = new String(eventMessage.messageData);

        for (VideoStreamPlayerCallback callback : userCallbacks) callback.onUserTextReceived(msg);
      }
    }
  }

  /**
   * Reports not-ready until attachPlayer has run and a content start event has arrived, and again
   * after a stop event.
   */
  @Override
  public VideoProgressUpdate getContentProgress() {
    // Not ready until a player is attached and content is playing
    if (playerRef == null || !contentPlaying)
      return VideoProgressUpdate.VIDEO_TIME_NOT_READY;

    long currentPositionMs = ((PlayerSession) playerRef).getPosition();

    // Only for an HLS stream, the period's offset in the window is subtracted. For example, 65000 ms
    // with a 5000 ms offset reports 60000 ms. The shared period object is reused, so no new one is
    // allocated per call.
    if (contentType == C.CONTENT_TYPE_HLS) {
      currentPositionMs = ((PlayerSession) playerRef).getPosition();
      final Timeline currentTimeline = ((PlayerSession) playerRef).exoPlayer.getCurrentTimeline();

      if (!currentTimeline.isEmpty()) {
        // Get the period info.
        final Timeline.Period period =
            currentTimeline.getPeriod(
                ((PlayerSession) playerRef).exoPlayer.getCurrentPeriodIndex(), this.period);
        currentPositionMs -= period.getPositionInWindowMs();
      }
    }

    return new VideoProgressUpdate(currentPositionMs, ((PlayerSession) playerRef).getDuration());
  }

  /**
   * Volume is fixed at 100 and does not track the player.
   */
  @Override
  public int getVolume() {
    // Always reports full volume
    return 100;
  }

  @Override
  public void pause() {
    ((DefaultPlaybackController) playerControls).pause();
  }

  @Override
  public void resume() {
    // Resume the content
    ((DefaultPlaybackController) playerControls).play();
    // The active player is resumed only after a playlist item has been ready.
    if (activePlayer != null) {
      ((PlaybackController) activePlayer).onResume();
    }
  }

  @Override
  public void seek(long timeMs) {
    ((DefaultPlaybackController) playerControls).seek(timeMs / 1000.0);
    // adBreakCallback is told about the seek only after it is issued to the player.
    if (adBreakCallback != null) adBreakCallback.onSeek();
  }

  /**
   * The callback list must be mutable because addCallback and removeCallback change it in place.
   * The constructor registers this player with the holder and both event dispatchers.
   */
  public DaiVideoPlayer(
      final List<VideoStreamPlayerCallback> callbacks,
      final AdsSession.AdBreakListener adBreakCallback,
      final AdsHolder adsHolder,
      final ListenerHost<PlaylistEvent> playlistEvents,
      final ListenerHost<PlaybackEvent> playbackEvents,
      final PlayerControl playerControls) {
    this.adBreakCallback = adBreakCallback;
    this.userCallbacks = callbacks;
    // Controls
    this.adsHolder = adsHolder;
    this.playerControls = playerControls;

    // Register with the holder and listen to playlist item and play events
    ((DefaultAdsHolder) adsHolder).addListener(this);
    ((EventDispatcher) playlistEvents).addListener(PlaylistEvent.PLAYLIST_ITEM, this);
    ((EventDispatcher) playbackEvents).addListener(PlaybackEvent.PLAY, this);
  }
}
