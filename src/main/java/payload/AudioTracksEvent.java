/*
 * Listener callback that receives AudioTracksData; it is registered as EventData.
 */
package payload;

import core.EventData;
import models.AudioTracksData;

public interface AudioTracksEvent extends EventData {
  void onAudioTracks(AudioTracksData data);
}
