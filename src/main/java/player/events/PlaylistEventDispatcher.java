/*
 * Delivers META and METADATA_CUE_PARSED through GatedEventDispatcher, which calls deliverFiltered
 * only when no ad break is active.
 */
package player.events;

import models.Payload;
import core.EventData;
import models.MetaData;
import models.MetadataCueParsedData;

import payload.MetadataCueParsedEvent;
import payload.MetaEvent;

import app.event.MetadataEvent;

import android.os.Handler;

import java.util.Set;

public final class PlaylistEventDispatcher extends GatedEventDispatcher<MetadataEvent> {

  public PlaylistEventDispatcher(Handler eventHandler,
      EventBus playlistItemDispatcher,
      AdEventDispatcher adEventDispatcher) {
    // The empty array gates out every event during an ad break. META and METADATA_CUE_PARSED are
    // dropped, not delayed, until AD_BREAK_END, a new playlist item, or an AD_BREAK_START whose
    // state is not 3 clears the flag.
    super(eventHandler, playlistItemDispatcher, adEventDispatcher, new MetadataEvent[0]);
  }

  @Override
  final void deliverFiltered(
      MetadataEvent event, Set<EventData> listeners, Payload payload) {
    switch (event) {
      case META:
        MetaData metaData = (MetaData) payload;
        for (EventData listener : listeners) {
          MetaEvent listener2 = (MetaEvent) listener;
          listener2.onMeta(metaData);
        }
        break;
      case METADATA_CUE_PARSED:
        MetadataCueParsedData metadataCueParsedData = (MetadataCueParsedData) payload;
        for (EventData listener : listeners) {
          MetadataCueParsedEvent listener2 = (MetadataCueParsedEvent) listener;
          listener2.onMetadataCueParsed(metadataCueParsedData);
        }
        break;
    }
  }
}
