/*
 * Listener callback that receives MetadataCueParsedData; it is registered as EventData.
 */
package payload;

import core.EventData;
import models.MetadataCueParsedData;

public interface MetadataCueParsedEvent extends EventData {
  void onMetadataCueParsed(MetadataCueParsedData data);
}
