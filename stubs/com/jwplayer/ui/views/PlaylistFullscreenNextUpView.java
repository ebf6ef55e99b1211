// Stand-in for the player SDK's full-screen playlist's next-up view (the SDK's own artifact is not
// served): a placeholder with its name on a solid shape; each text the app's observers hand it sets
// a label in the view and is kept in got.
package com.jwplayer.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

public class PlaylistFullscreenNextUpView extends LinearLayout {
  /** The last value each hook got, by the hook's letter. */
  public final Map<String, Object> got = new HashMap<>();

  public PlaylistFullscreenNextUpView(Context context) {
    this(context, null);
  }

  public PlaylistFullscreenNextUpView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Placeholder.paint(this, "PlaylistFullscreenNextUpView", Color.parseColor("#0277BD"));
  }

  public void q(String value) {
    Placeholder.label(this, got, "q", value);
  }

  public void r(String value) {
    Placeholder.label(this, got, "r", value);
  }
}
