// Stand-in for the consent SDK's vendor-list screen data (the SDK is not served): its colours,
// texts, buttons and the search bar's look, as the app's code reads them. b.t the filter icon's
// descriptions, c the selected-filter colour, e the page colour, j the default button colour, o/p
// the IAB and Google tab texts, q the all-vendors switch's description, r the back icon's colour,
// i the confirm button, l and u the footer, n the search bar, t.a the title.
package com.onetrust.otpublishers.headless.UI.DataModels;

import com.onetrust.otpublishers.headless.UI.UIProperty.ButtonProperty;
import com.onetrust.otpublishers.headless.UI.UIProperty.SearchBarProperty;
import com.onetrust.otpublishers.headless.UI.UIProperty.c_2;

public class i {
  public Icons b = new Icons();
  public String c;
  public String e;
  public String j;
  public String o;
  public String p;
  public String q;
  public String r;
  public ButtonProperty i = new ButtonProperty();
  public c_2 l = new c_2();
  public c_2 u = new c_2();
  public SearchBarProperty n = new SearchBarProperty();
  public Title t = new Title();

  public static class Icons {
    public FilterIcon t = new FilterIcon();
  }

  /** The filter icon's description: b() when a filter is selected, else c(), then a(). */
  public static class FilterIcon {
    public String name = "";
    public String selected = "";
    public String unselected = "";

    public String a() {
      return name;
    }

    public String b() {
      return selected;
    }

    public String c() {
      return unselected;
    }
  }

  public static class Title {
    public c_2 a = new c_2();
  }
}
