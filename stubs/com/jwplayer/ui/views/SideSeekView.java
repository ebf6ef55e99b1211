// Stand-in for the player SDK's side seek view, for double-tap seeking (the SDK's own artifact is
// not served): a placeholder with its name on a solid shape; each static hook the app's observers
// and click listeners call shows its value in a part of the view and keeps it in got.
package com.jwplayer.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

public class SideSeekView extends LinearLayout {
  /** The last value each hook got, by the hook's letter. */
  public final Map<String, Object> got = new HashMap<>();

  public SideSeekView(Context context) {
    this(context, null);
  }

  public SideSeekView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Placeholder.paint(this, "SideSeekView", Color.parseColor("#5D4037"));
  }

  public static void o(SideSeekView view, Boolean value) {
    Placeholder.show(view, view.got, "o", value);
  }
}
