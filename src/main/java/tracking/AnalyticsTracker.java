/*
 * Declares one callback taking an event name and its JSON text.
 */
package tracking;

/** Receives ad analytics: an event name and its data as JSON text. */
public interface AnalyticsTracker {
  void track(String event, String data);
}
