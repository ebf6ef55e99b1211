// Stand-in for the IAB Open Measurement SDK's Partner (the SDK is not served): the integration's name and
// version, sent to the session's scripts.
package adsession;

public class OmPartner {
  final String name;
  final String version;

  /**
   * The int argument is ignored and nothing is checked, while the SDK's Partner.createPartner
   * takes two strings and rejects a null or empty one.
   */
  public OmPartner(String name, String version, int unused) {
    this.name = name;
    this.version = version;
  }
}
