// Stand-in for the IAB Open Measurement SDK's Owner (the SDK is not served): who sends a kind of event.
package adsession;

/**
 * Only NATIVE here; the SDK's Owner also has JAVASCRIPT and NONE.
 */
public enum EventOwner {
  NATIVE;

  @Override
  public String toString() {
    return "native";
  }
}
