// Stand-in for the player SDK's next-up card view (the SDK's own artifact is not served): a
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

public class NextUpView extends LinearLayout {
  /** The last value each hook got, by the hook's letter. */
  public final Map<String, Object> got = new HashMap<>();

  public NextUpView(Context context) {
    this(context, null);
  }

  public NextUpView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Placeholder.paint(this, "NextUpView", Color.parseColor("#EF6C00"));
  }

  public static void a(NextUpView view, View value) {
    Placeholder.click(view, view.got, "a", value);
  }

  public static void c(NextUpView view, String value) {
    Placeholder.label(view, view.got, "c", value);
  }

  public static void d(NextUpView view, View value) {
    Placeholder.click(view, view.got, "d", value);
  }

  public static void e(NextUpView view, Integer value) {
    Placeholder.label(view, view.got, "e", value);
  }

  public static void f(NextUpView view, Boolean value) {
    Placeholder.show(view, view.got, "f", value);
  }

  public static void g(NextUpView view, String value) {
    Placeholder.label(view, view.got, "g", value);
  }

  public static void h(NextUpView view, Boolean value) {
    Placeholder.show(view, view.got, "h", value);
  }
}
