// Stand-in for the IAB Open Measurement SDK's AdSessionContextType (the SDK is not served): a native
// session, whose scripts run in a WebView the SDK makes itself.
package adsession;

public enum SessionContextKind {
  /**
   * Only NATIVE here; the SDK's type also has HTML and JAVASCRIPT.
   */
  NATIVE;

  @Override
  public String toString() {
    return "native";
  }
}
