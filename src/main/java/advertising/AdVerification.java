/*
 * Immutable holder for one verification vendor's data, filled once by the constructor and read
 * through getters.
 */
package advertising;

/**
 * One verification vendor of an ad: its key, script, parameters and the URLs its errors go to.
 */
public class AdVerification {
  private final String vendorKey;
  private final String javaScriptResourceUrl;
  private final String verificationParameters;
  /**
   * The caller's Iterable is kept itself, not copied, so later changes to it show through
   * getErrorUrls.
   */
  private final Iterable<String> errorUrls;

  /**
   * No argument is checked; nulls are stored and returned as given.
   */
  public AdVerification(String vendorKey, String javaScriptResourceUrl, String verificationParameters,
      Iterable<String> errorUrls) {
    this.vendorKey = vendorKey;
    this.javaScriptResourceUrl = javaScriptResourceUrl;
    this.verificationParameters = verificationParameters;
    this.errorUrls = errorUrls;
  }

  public String getVendorKey() {
    return vendorKey;
  }

  public String getJavaScriptResourceUrl() {
    return javaScriptResourceUrl;
  }

  public String getVerificationParameters() {
    return verificationParameters;
  }

  public Iterable<String> getErrorUrls() {
    return errorUrls;
  }
}
