// Stand-in helper for the player SDK's view stand-ins in this package (the SDK's own views are not
// served): paints a view as a solid shape with its name, and gives each hook a part of the view
// (tagged with the hook's letter) that shows the hook's last value.
package com.jwplayer.ui.views;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

final class Placeholder {
  private Placeholder() {
  }

  static void paint(LinearLayout view, String name, int color) {
    view.setOrientation(LinearLayout.VERTICAL);
    GradientDrawable shape = new GradientDrawable();
    shape.setColor(color);
    shape.setCornerRadius(8);
    view.setBackground(shape);
    TextView title = new TextView(view.getContext());
    title.setText(name);
    title.setTextColor(Color.WHITE);
    view.addView(title);
  }

  private static View part(ViewGroup view, Map<String, Object> got, String hook, Object value,
      boolean image) {
    got.put(hook, value);
    View part = null;
    for (int i = 0; i < view.getChildCount(); i++) {
      if (hook.equals(view.getChildAt(i).getTag())) {
        part = view.getChildAt(i);
      }
    }
    if (part == null) {
      part = image ? new ImageView(view.getContext()) : new TextView(view.getContext());
      part.setTag(hook);
      if (part instanceof TextView) {
        ((TextView) part).setTextColor(Color.WHITE);
      }
      view.addView(part);
    }
    return part;
  }

  /** A Boolean shows (true) or hides (false or null) the hook's part. */
  static void show(ViewGroup view, Map<String, Object> got, String hook, Boolean value) {
    View part = part(view, got, hook, value, false);
    ((TextView) part).setText(hook);
    part.setVisibility(Boolean.TRUE.equals(value) ? View.VISIBLE : View.GONE);
  }

  /** A text, number or state sets the hook's label. */
  static void label(ViewGroup view, Map<String, Object> got, String hook, Object value) {
    String text = value == null ? "" : String.valueOf(value);
    ((TextView) part(view, got, hook, value, false)).setText(text);
  }

  /** A list or map shows its count. */
  static void count(ViewGroup view, Map<String, Object> got, String hook, Object value, int size) {
    ((TextView) part(view, got, hook, value, false)).setText(hook + ": " + size);
  }

  static void image(ViewGroup view, Map<String, Object> got, String hook, Bitmap value) {
    ((ImageView) part(view, got, hook, value, true)).setImageBitmap(value);
  }

  /** A click on one of the view's children: the label names the clicked view. */
  static void click(ViewGroup view, Map<String, Object> got, String hook, View clicked) {
    String name = clicked == null ? "" : clicked.getClass().getSimpleName() + "#" + clicked.getId();
    ((TextView) part(view, got, hook, clicked, false)).setText(hook + ": " + name);
  }
}
