// Stand-in for the player SDK's playlist view (the SDK's own artifact is not served): a placeholder
// with its name on a solid shape; each static hook the app's observers and click listeners call
// shows its value in a part of the view and keeps it in got.
package com.jwplayer.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaylistView extends LinearLayout {
  /** The last value each hook got, by the hook's letter. */
  public final Map<String, Object> got = new HashMap<>();

  public PlaylistView(Context context) {
    this(context, null);
  }

  public PlaylistView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Placeholder.paint(this, "PlaylistView", Color.parseColor("#AD1457"));
  }

  public static void o(PlaylistView view, Integer value) {
    Placeholder.label(view, view.got, "o", value);
  }

  public static void p(PlaylistView view, Boolean value) {
    Placeholder.show(view, view.got, "p", value);
  }

  public static void r(PlaylistView view, Boolean value) {
    Placeholder.show(view, view.got, "r", value);
  }

  public static void s(PlaylistView view, View value) {
    Placeholder.click(view, view.got, "s", value);
  }

  public static void u(PlaylistView view, List value) {
    Placeholder.count(view, view.got, "u", value, value == null ? 0 : value.size());
  }

  public static void v(PlaylistView view, Boolean value) {
    Placeholder.show(view, view.got, "v", value);
  }

  public static void w(PlaylistView view, Boolean value) {
    Placeholder.show(view, view.got, "w", value);
  }

  public static void x(PlaylistView view, List value) {
    Placeholder.count(view, view.got, "x", value, value == null ? 0 : value.size());
  }

  public static void y(PlaylistView view, Boolean value) {
    Placeholder.show(view, view.got, "y", value);
  }
}
