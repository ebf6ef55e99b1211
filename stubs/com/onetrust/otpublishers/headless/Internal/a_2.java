// Stand-in for an internal helper of the consent SDK (not served): A tells whether consent data
// has been saved for this app, which the stand-in keeps in its own preferences file; r tells
// whether a text is null or empty.
package com.onetrust.otpublishers.headless.Internal;

import android.content.Context;

public class a_2 {
  public static final String PREFS = "consent_sdk_data";
  public static final String CONSENT_DATA = "consent_data";

  public boolean A(Context context) {
    return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).contains(CONSENT_DATA);
  }

  public static boolean r(String text) {
    return text == null || text.isEmpty();
  }
}
