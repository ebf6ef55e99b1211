// Part of the consent-SDK stand-in (the SDK is not served; the app's code reads this type without
// naming it): a button's font a, text a(), colour c() and corner radius d.
package com.onetrust.otpublishers.headless.UI.UIProperty;

public class ButtonProperty {
  public FontProperty a = new FontProperty();
  public String text;
  public String color;
  public String d;

  public String a() {
    return text;
  }

  public String c() {
    return color;
  }
}
