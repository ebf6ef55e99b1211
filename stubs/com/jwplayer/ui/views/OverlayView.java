// Stand-in for the player SDK's overlay view (the SDK's own artifact is not served): a placeholder
// with its name on a solid shape; each static hook the app's observers and click listeners call
// shows its value in a part of the view and keeps it in got.
package com.jwplayer.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

public class OverlayView extends LinearLayout {
  /** The last value each hook got, by the hook's letter. */
  public final Map<String, Object> got = new HashMap<>();

  public OverlayView(Context context) {
    this(context, null);
  }

  public OverlayView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Placeholder.paint(this, "OverlayView", Color.parseColor("#455A64"));
  }

  public static void o(OverlayView view, String value) {
    Placeholder.label(view, view.got, "o", value);
  }

  public static void p(OverlayView view, Boolean value) {
    Placeholder.show(view, view.got, "p", value);
  }

  public static void r(OverlayView view, Boolean value) {
    Placeholder.show(view, view.got, "r", value);
  }

  public static void s(OverlayView view, String value) {
    Placeholder.label(view, view.got, "s", value);
  }

  public static void t(OverlayView view, String value) {
    Placeholder.label(view, view.got, "t", value);
  }
}
