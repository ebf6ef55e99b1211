// Stand-in for the player SDK's error view (the SDK's own artifact is not served): a placeholder
// with its name on a solid shape; each static hook the app's observers and click listeners call
// shows its value in a part of the view and keeps it in got.
package com.jwplayer.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

public class ErrorView extends LinearLayout {
  /** The last value each hook got, by the hook's letter. */
  public final Map<String, Object> got = new HashMap<>();

  public ErrorView(Context context) {
    this(context, null);
  }

  public ErrorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Placeholder.paint(this, "ErrorView", Color.parseColor("#B71C1C"));
  }

  public static void o(ErrorView view, Boolean value) {
    Placeholder.show(view, view.got, "o", value);
  }

  public static void p(ErrorView view, Integer value) {
    Placeholder.label(view, view.got, "p", value);
  }

  public static void r(ErrorView view, String value) {
    Placeholder.label(view, view.got, "r", value);
  }
}
