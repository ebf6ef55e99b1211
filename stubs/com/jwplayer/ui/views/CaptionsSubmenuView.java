// Stand-in for the player SDK's captions submenu view (the SDK's own artifact is not served): a
// placeholder with its name on a solid shape; each static hook the app's observers and click
// listeners call shows its value in a part of the view and keeps it in got.
package com.jwplayer.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import media.MediaEntry;

public class CaptionsSubmenuView extends LinearLayout {
  /** The last value each hook got, by the hook's letter. */
  public final Map<String, Object> got = new HashMap<>();

  public CaptionsSubmenuView(Context context) {
    this(context, null);
  }

  public CaptionsSubmenuView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Placeholder.paint(this, "CaptionsSubmenuView", Color.parseColor("#2E7D32"));
  }

  public static void f(CaptionsSubmenuView view, List value) {
    Placeholder.count(view, view.got, "f", value, value == null ? 0 : value.size());
  }

  public static void h(CaptionsSubmenuView view, Boolean value) {
    Placeholder.show(view, view.got, "h", value);
  }

  public static void i(CaptionsSubmenuView view, MediaEntry value) {
    Placeholder.label(view, view.got, "i", value == null ? null : value.getLabel());
  }

  public static void j(CaptionsSubmenuView view, Boolean value) {
    Placeholder.show(view, view.got, "j", value);
  }
}
