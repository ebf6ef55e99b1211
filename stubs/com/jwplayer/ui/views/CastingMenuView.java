// Stand-in for the player SDK's casting menu view (the SDK's own artifact is not served): a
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

public class CastingMenuView extends LinearLayout {
  /** The last value each hook got, by the hook's letter. */
  public final Map<String, Object> got = new HashMap<>();

  public CastingMenuView(Context context) {
    this(context, null);
  }

  public CastingMenuView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Placeholder.paint(this, "CastingMenuView", Color.parseColor("#6A1B9A"));
  }

  public static void p(CastingMenuView view, Boolean value) {
    Placeholder.show(view, view.got, "p", value);
  }

  public static void q(CastingMenuView view, View value) {
    Placeholder.click(view, view.got, "q", value);
  }

  public static void r(CastingMenuView view, Boolean value) {
    Placeholder.show(view, view.got, "r", value);
  }

  /** The connected device's name, which ControlsLayer hands on from the cast view model. */
  public static void s(CastingMenuView view, String value) {
    Placeholder.label(view, view.got, "s", value);
  }
}
