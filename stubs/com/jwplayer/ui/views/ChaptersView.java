// Stand-in for the player SDK's chapters view (the SDK's own artifact is not served): a placeholder
// with its name on a solid shape; each static hook the app's observers and click listeners call
// shows its value in a part of the view and keeps it in got.
package com.jwplayer.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChaptersView extends LinearLayout {
  /** The last value each hook got, by the hook's letter. */
  public final Map<String, Object> got = new HashMap<>();

  public ChaptersView(Context context) {
    this(context, null);
  }

  public ChaptersView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Placeholder.paint(this, "ChaptersView", Color.parseColor("#00838F"));
  }

  public static void o(ChaptersView view, List value) {
    Placeholder.count(view, view.got, "o", value, value == null ? 0 : value.size());
  }
}
