// Stand-in for the player SDK's view s_2 (an obfuscated view of its views package; the SDK's own
// artifact is not served): a placeholder with its name on a solid shape; each text the app's
// observers hand it sets a label in the view and is kept in got.
package com.jwplayer.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

public class s_2 extends LinearLayout {
  /** The last value each hook got, by the hook's letter. */
  public final Map<String, Object> got = new HashMap<>();

  public s_2(Context context) {
    this(context, null);
  }

  public s_2(Context context, AttributeSet attrs) {
    super(context, attrs);
    Placeholder.paint(this, "s_2", Color.parseColor("#7B1FA2"));
  }

  public void q(String value) {
    Placeholder.label(this, got, "q", value);
  }
}
