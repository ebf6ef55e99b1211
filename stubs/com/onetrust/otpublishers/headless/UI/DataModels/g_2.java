// Stand-in for the consent SDK's SDK-list screen data (the SDK is not served): its colours, texts
// and the search bar's look, as the app's code reads them. b back-icon colour, c background
// colour, j the consent switch's description, k the list-title text, n the page-title text, o.n
// the back button, m the search bar.
package com.onetrust.otpublishers.headless.UI.DataModels;

import com.onetrust.otpublishers.headless.UI.UIProperty.ButtonProperty;
import com.onetrust.otpublishers.headless.UI.UIProperty.SearchBarProperty;
import com.onetrust.otpublishers.headless.UI.UIProperty.c_2;

public class g_2 {
  public String b;
  public String c;
  public String j;
  public c_2 k = new c_2();
  public c_2 n = new c_2();
  public Buttons o = new Buttons();
  public SearchBarProperty m = new SearchBarProperty();

  public static class Buttons {
    public ButtonProperty n = new ButtonProperty();
  }
}
