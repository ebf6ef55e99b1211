package payload;

import core.EventData;
import events.SeekStartEvent;

public interface SeekingEvent extends EventData {
  void onAudioTrackMissing(SeekStartEvent data);
}
