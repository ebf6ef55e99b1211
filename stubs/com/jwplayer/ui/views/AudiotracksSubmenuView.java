// Stand-in for the player SDK's audio-tracks submenu view (the SDK's own artifact is not served): a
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

import app.tracks.AudioTrackOption;

public class AudiotracksSubmenuView extends LinearLayout {
  /** The last value each hook got, by the hook's letter. */
  public final Map<String, Object> got = new HashMap<>();

  public AudiotracksSubmenuView(Context context) {
    this(context, null);
  }

  public AudiotracksSubmenuView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Placeholder.paint(this, "AudiotracksSubmenuView", Color.parseColor("#1565C0"));
  }

  public static void g(AudiotracksSubmenuView view, List value) {
    Placeholder.count(view, view.got, "g", value, value == null ? 0 : value.size());
  }

  public static void h(AudiotracksSubmenuView view, Boolean value) {
    Placeholder.show(view, view.got, "h", value);
  }

  public static void i(AudiotracksSubmenuView view, Boolean value) {
    Placeholder.show(view, view.got, "i", value);
  }

  public static void j(AudiotracksSubmenuView view, AudioTrackOption value) {
    Placeholder.label(view, view.got, "j", value);
  }
}
