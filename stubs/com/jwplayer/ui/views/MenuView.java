// Stand-in for the player SDK's settings menu view (the SDK's own artifact is not served): a
// placeholder with its name on a solid shape; each static hook the app's observers and click
// listeners call shows its value in a part of the view and keeps it in got.
package com.jwplayer.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

public class MenuView extends LinearLayout {
  /** The last value each hook got, by the hook's letter. */
  public final Map<String, Object> got = new HashMap<>();

  public MenuView(Context context) {
    this(context, null);
  }

  public MenuView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Placeholder.paint(this, "MenuView", Color.parseColor("#283593"));
  }

  public static void a(MenuView view, Boolean value) {
    Placeholder.show(view, view.got, "a", value);
  }

  public static void e(MenuView view, Boolean value) {
    Placeholder.show(view, view.got, "e", value);
  }

  public static void h(MenuView view, Boolean value) {
    Placeholder.show(view, view.got, "h", value);
  }

  public static void i(MenuView view, HashMap value) {
    Placeholder.count(view, view.got, "i", value, value == null ? 0 : value.size());
  }

  public static void j(MenuView view, View value) {
    Placeholder.click(view, view.got, "j", value);
  }

  public static void l(MenuView view, String value) {
    Placeholder.label(view, view.got, "l", value);
  }
}
