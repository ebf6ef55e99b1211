/*
 * Declares only the listener type that is told when content stops, together with its event.
 */
package holder;

import eventdata.ContentStopEvent;

/** Holds the DAI stream players told when the content stops. */
public interface AdsHolder {

  interface Listener {
    void onStopped(ContentStopEvent event);
  }
}
