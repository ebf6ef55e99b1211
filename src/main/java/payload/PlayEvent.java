/*
 * PlayerEventDispatcher's PLAY case calls this with an eventdata.ContentStartEvent payload.
 */
package payload;

import core.EventData;
import eventdata.ContentStartEvent;

public interface PlayEvent extends EventData {
  void onPlay(ContentStartEvent data);
}
