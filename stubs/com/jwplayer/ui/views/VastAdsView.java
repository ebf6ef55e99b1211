// Stand-in for the player SDK's VAST ads view, the ad controls (the SDK's own artifact is not
// served): a placeholder with its name on a solid shape; each static hook the app's observers and
// click listeners call shows its value in a part of the view and keeps it in got.
package com.jwplayer.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

public class VastAdsView extends LinearLayout {
  /** The last value each hook got, by the hook's letter. */
  public final Map<String, Object> got = new HashMap<>();

  public VastAdsView(Context context) {
    this(context, null);
  }

  public VastAdsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Placeholder.paint(this, "VastAdsView", Color.parseColor("#F9A825"));
  }

  public static void c(VastAdsView view, Boolean value) {
    Placeholder.show(view, view.got, "c", value);
  }

  public static void e(VastAdsView view, String value) {
    Placeholder.label(view, view.got, "e", value);
  }

  public static void f(VastAdsView view, Double value) {
    Placeholder.label(view, view.got, "f", value);
  }

  public static void h(VastAdsView view, Boolean value) {
    Placeholder.show(view, view.got, "h", value);
  }

  public static void i(VastAdsView view, String value) {
    Placeholder.label(view, view.got, "i", value);
  }

  public static void j(VastAdsView view, Boolean value) {
    Placeholder.show(view, view.got, "j", value);
  }

  public static void l(VastAdsView view, String value) {
    Placeholder.label(view, view.got, "l", value);
  }

  public static void n(VastAdsView view, Boolean value) {
    Placeholder.show(view, view.got, "n", value);
  }

  public static void o(VastAdsView view, Boolean value) {
    Placeholder.show(view, view.got, "o", value);
  }

  public static void q(VastAdsView view, Boolean value) {
    Placeholder.show(view, view.got, "q", value);
  }

  public static void r(VastAdsView view, String value) {
    Placeholder.label(view, view.got, "r", value);
  }

  public static void s(VastAdsView view, Boolean value) {
    Placeholder.show(view, view.got, "s", value);
  }

  public static void t(VastAdsView view, Boolean value) {
    Placeholder.show(view, view.got, "t", value);
  }

  public static void u(VastAdsView view, Double value) {
    Placeholder.label(view, view.got, "u", value);
  }
}
