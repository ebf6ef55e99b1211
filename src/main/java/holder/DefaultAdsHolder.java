/*
 * Keeps stream-player listeners in a copy-on-write list, so they can be added or removed while
 * another thread iterates it. The same listener can be added twice, and remove drops one copy.
 */
package holder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The holder the player's DAI stream players register with. */
public final class DefaultAdsHolder implements AdsHolder {
  private final List<AdsHolder.Listener> listeners = new CopyOnWriteArrayList<>();

  public void addListener(AdsHolder.Listener listener) {
    listeners.add(listener);
  }

  public void removeListener(AdsHolder.Listener listener) {
    listeners.remove(listener);
  }
}
