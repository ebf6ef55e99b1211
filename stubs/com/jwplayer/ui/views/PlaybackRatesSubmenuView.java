// Stand-in for the player SDK's playback-rates submenu view (the SDK's own artifact is not served):
// a placeholder with its name on a solid shape; each static hook the app's observers and click
// listeners call shows its value in a part of the view and keeps it in got.
package com.jwplayer.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaybackRatesSubmenuView extends LinearLayout {
  /** The last value each hook got, by the hook's letter. */
  public final Map<String, Object> got = new HashMap<>();

  public PlaybackRatesSubmenuView(Context context) {
    this(context, null);
  }

  public PlaybackRatesSubmenuView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Placeholder.paint(this, "PlaybackRatesSubmenuView", Color.parseColor("#558B2F"));
  }

  public static void f(PlaybackRatesSubmenuView view, List value) {
    Placeholder.count(view, view.got, "f", value, value == null ? 0 : value.size());
  }

  public static void g(PlaybackRatesSubmenuView view, Boolean value) {
    Placeholder.show(view, view.got, "g", value);
  }

  public static void h(PlaybackRatesSubmenuView view, Boolean value) {
    Placeholder.show(view, view.got, "h", value);
  }

  public static void j(PlaybackRatesSubmenuView view, String value) {
    Placeholder.label(view, view.got, "j", value);
  }
}
