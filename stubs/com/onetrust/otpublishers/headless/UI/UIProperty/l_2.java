// Stand-in for the consent SDK's stored-data reader (the SDK is not served): h gives the consent
// data JSON the SDK saved (kept, as in a_2, in the stand-in's own preferences), empty when none.
package com.onetrust.otpublishers.headless.UI.UIProperty;

import android.content.Context;

import com.onetrust.otpublishers.headless.Internal.a_2;

import org.json.JSONException;
import org.json.JSONObject;

public class l_2 {
  private final Context context;

  public l_2(Context context) {
    this.context = context;
  }

  public JSONObject h() throws JSONException {
    String saved = context.getSharedPreferences(a_2.PREFS, Context.MODE_PRIVATE)
        .getString(a_2.CONSENT_DATA, null);
    return saved == null ? new JSONObject() : new JSONObject(saved);
  }
}
