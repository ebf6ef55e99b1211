// Stand-in for a consent-SDK view helper (the SDK is not served): j colours a view's background, n
// tints an icon, l sets a button's font, m colours a button, b reads a LiveData's value.
package com.onetrust.otpublishers.headless.Internal.Helper;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.lifecycle.LiveData;

import com.onetrust.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.onetrust.otpublishers.headless.UI.UIProperty.FontProperty;

public class u_2 {
  public static void j(View view, String color) {
    if (!f.g(color)) {
      return;
    }
    view.setBackgroundColor(Color.parseColor(color));
  }

  public static void n(View view, String color) {
    if (f.g(color) && view instanceof ImageView) {
      ((ImageView) view).setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
    }
  }

  public static void l(Button button, FontProperty font, OTConfiguration configuration) {
    if (font == null) {
      return;
    }
    if (f.g(font.a)) {
      button.setTypeface(Typeface.create(font.a, Typeface.NORMAL));
    }
    if (f.g(font.b)) {
      button.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat(font.b));
    }
  }

  public static void m(Button button, String color) {
    if (f.g(color)) {
      button.setBackgroundColor(Color.parseColor(color));
    }
  }

  public static <T> T b(LiveData<T> data) {
    return data.getValue();
  }
}
