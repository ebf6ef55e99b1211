// Stand-in for the player SDK's quality submenu view (the SDK's own artifact is not served): a
// placeholder with its name on a solid shape; each static hook the app's observers and click
// listeners call shows its value in a part of the view and keeps it in got.
package com.jwplayer.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

import player.quality.QualityLevels;

public class QualitySubmenuView extends LinearLayout {
  /** The last value each hook got, by the hook's letter. */
  public final Map<String, Object> got = new HashMap<>();

  public QualitySubmenuView(Context context) {
    this(context, null);
  }

  public QualitySubmenuView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Placeholder.paint(this, "QualitySubmenuView", Color.parseColor("#00695C"));
  }

  public static void j(QualitySubmenuView view, Boolean value) {
    Placeholder.show(view, view.got, "j", value);
  }

  public static void i(QualitySubmenuView view, QualityLevels value) {
    Placeholder.count(view, view.got, "i", value, value == null ? 0 : value.levels.size());
  }
}
