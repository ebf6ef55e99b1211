// Part of the consent-SDK stand-in (the SDK is not served; the app's code reads this type without
// naming it): a list screen's search-bar colours and shape. a background, b text, c hint, d search
// icon, e border, f clear icon, g border width, h corner radius, i hint text.
package com.onetrust.otpublishers.headless.UI.UIProperty;

public class SearchBarProperty {
  public String a;
  public String b;
  public String c;
  public String d;
  public String e;
  public String f;
  public String g;
  public String h;
  public String i = "";
}
