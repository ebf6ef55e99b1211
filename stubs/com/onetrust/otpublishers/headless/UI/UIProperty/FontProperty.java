// Part of the consent-SDK stand-in (the SDK is not served; the app's code reads this type without
// naming it): a text's font, its family a and its size b in sp, either may be empty.
package com.onetrust.otpublishers.headless.UI.UIProperty;

public class FontProperty {
  public String a;
  public String b;
}
