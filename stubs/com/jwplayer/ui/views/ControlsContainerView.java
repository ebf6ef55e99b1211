// Stand-in for the player SDK's controls container view (the SDK's own artifact is not served): a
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

public class ControlsContainerView extends LinearLayout {
  /** The last value each hook got, by the hook's letter. */
  public final Map<String, Object> got = new HashMap<>();

  public ControlsContainerView(Context context) {
    this(context, null);
  }

  public ControlsContainerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Placeholder.paint(this, "ControlsContainerView", Color.parseColor("#4E342E"));
  }

  public static void o(ControlsContainerView view, Boolean value) {
    Placeholder.show(view, view.got, "o", value);
  }

  public static void q(ControlsContainerView view, View value) {
    Placeholder.click(view, view.got, "q", value);
  }

  public static void r(ControlsContainerView view, Boolean value) {
    Placeholder.show(view, view.got, "r", value);
  }
}
