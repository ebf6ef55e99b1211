// Stand-in for the consent SDK's text property (the SDK is not served): a text e in colour c with
// font a.
package com.onetrust.otpublishers.headless.UI.UIProperty;

public class c_2 {
  public String c;
  public FontProperty a = new FontProperty();
  public String e;
}
