// Stand-in for the IAB Open Measurement SDK's VerificationScriptResource (the SDK is not served): one
// vendor's verification script, its key and parameters.
package adsession;

import java.net.URL;

public class VerificationResource {
  final String vendorKey;
  final URL url;
  final String params;

  /**
   * A null URL is accepted here; the SDK's factories reject it.
   */
  public VerificationResource(String vendorKey, URL url, String params) {
    this.vendorKey = vendorKey;
    this.url = url;
    this.params = params;
  }
}
