/*
 * Counters move only while statsEnabled is true; switching it off or on never resets them.
 */
package stats;

/**
 * Counts the plays and ends of an item while statistics are enabled for it.
 */
public final class StatsCollector {
  public boolean statsEnabled;
  public int plays;
  public int ends;

  public void onPlaying() {
    if (statsEnabled) {
      plays++;
    }
  }

  public void onEnded() {
    if (statsEnabled) {
      ends++;
    }
  }
}
