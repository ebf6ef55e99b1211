package payload;

import core.EventData;
import events.CuesEvent;

public interface FirstFrameEvent extends EventData {
  void onCuesReady(CuesEvent data);
}
