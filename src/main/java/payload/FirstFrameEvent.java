/*
 * PlayerEventDispatcher's FIRST_FRAME case calls this with an events.CuesEvent payload.
 */
package payload;

import core.EventData;
import events.CuesEvent;

public interface FirstFrameEvent extends EventData {
  void onFirstFrame(CuesEvent data);
}
