/*
 * Forwards each entry of a timed-metadata batch to the page through
 * PlayerEventEmitter.sendMetadata, tagged with the player id given at construction. The text of
 * each entry depends on its class. The SubtitleOutput callbacks keep their empty defaults.
 */
package player.exo;

import app.player2.PlayerAdapter;

import core.PlayerCore;

import player.bridge.PlayerEventEmitter;
import player.listeners.MetadataListener;
import player.listeners.SubtitleOutput;

import source.SourceLoader;

import stats.AdapterEvents;
import stats.StatsCollector;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame;

import java.nio.charset.StandardCharsets;

/**
 * Sends the timed metadata of the playing media to the page.
 */
public final class PlayerListener implements MetadataListener, SubtitleOutput {
  private final PlayerEventEmitter eventEmitter;
  private final String playerId;

  public PlayerListener(PlayerAdapter player, PlayerEventEmitter eventEmitter, SourceLoader sourceLoader, AdapterEvents adapterEvents,
      String playerId, PlayerCore playerCore, StatsCollector statsCollector) {
    this.eventEmitter = eventEmitter;
    this.playerId = playerId;
  }

  /**
   * ID3 text frames go as their first value, event messages as their data text, other entries as
   * their description.
   */
  public void onMetadata(Metadata metadata) {
    // Sends once per entry in batch order; an empty batch sends nothing.
    for (int i = 0; i < metadata.length(); i++) {
      Metadata.Entry entry = metadata.get(i);
      if (entry instanceof TextInformationFrame) {
        // Only values.get(0) is sent, so later values of a multi-value frame are dropped.
        eventEmitter.sendMetadata(playerId, ((TextInformationFrame) entry).values.get(0));
      } else if (entry instanceof EventMessage) {
        // Decodes messageData as UTF-8, so invalid byte sequences become replacement characters.
        eventEmitter.sendMetadata(playerId, new String(((EventMessage) entry).messageData, StandardCharsets.UTF_8));
      } else {
        // Uses the entry's toString, whose format the library class defines.
        eventEmitter.sendMetadata(playerId, entry.toString());
      }
    }
  }
}
