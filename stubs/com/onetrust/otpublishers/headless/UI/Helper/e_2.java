// Stand-in for a consent-SDK button styler (the SDK is not served): j gives a button a rounded
// background in the property's colour, else the fallback colour, and the property's text if it
// has none.
package com.onetrust.otpublishers.headless.UI.Helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;

import com.onetrust.otpublishers.headless.Internal.Helper.f;
import com.onetrust.otpublishers.headless.UI.UIProperty.ButtonProperty;

public class e_2 {
  public static void j(Context context, Button button, ButtonProperty property,
      String fallbackColor, String cornerRadius) {
    String color = f.g(property.c()) ? property.c() : fallbackColor;
    GradientDrawable shape = new GradientDrawable();
    if (f.g(color)) {
      shape.setColor(Color.parseColor(color));
    }
    if (f.g(cornerRadius)) {
      float density = context.getResources().getDisplayMetrics().density;
      shape.setCornerRadius(Float.parseFloat(cornerRadius) * density);
    }
    button.setBackground(shape);
    if (f.g(property.a()) && button.getText().length() == 0) {
      button.setText(property.a());
    }
  }
}
