package payload;

import core.EventData;
import models.AdDurationEvent;

public interface AdTimeEvent extends EventData {
  void onAdDuration(AdDurationEvent data);
}
