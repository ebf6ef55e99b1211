/*
 * Listener callback that receives AudioTrackChangedData; it is registered as EventData.
 */
package payload;

import core.EventData;
import models.AudioTrackChangedData;

public interface AudioTrackChangedEvent extends EventData {
  void onAudioTrackChanged(AudioTrackChangedData data);
}
