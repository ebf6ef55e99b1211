// Stand-in for a consent-SDK text helper (the SDK is not served): g tells whether a text has
// content.
package com.onetrust.otpublishers.headless.Internal.Helper;

public class f {
  public static boolean g(String text) {
    return text != null && !text.trim().isEmpty();
  }
}
