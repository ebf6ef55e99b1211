/*
 * FullscreenEventDispatcher casts each listener to this type and calls onFullscreen.
 */
package payload;

import core.EventData;
import events.FullscreenEvent;

public interface FullscreenStateEvent extends EventData {
  void onFullscreen(FullscreenEvent data);
}
