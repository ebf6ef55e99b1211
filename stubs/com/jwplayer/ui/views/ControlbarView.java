// Stand-in for the player SDK's control bar view (the SDK's own artifact is not served): a
// placeholder with its name on a solid shape; each static hook the app's observers and click
// listeners call shows its value in a part of the view and keeps it in got.
package com.jwplayer.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.controlbar.ControlbarState;

public class ControlbarView extends LinearLayout {
  /** The last value each hook got, by the hook's letter. */
  public final Map<String, Object> got = new HashMap<>();

  public ControlbarView(Context context) {
    this(context, null);
  }

  public ControlbarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Placeholder.paint(this, "ControlbarView", Color.parseColor("#37474F"));
  }

  public static void B(ControlbarView view, List value) {
    Placeholder.count(view, view.got, "B", value, value == null ? 0 : value.size());
  }

  public static void D(ControlbarView view, Boolean value) {
    Placeholder.show(view, view.got, "D", value);
  }

  public static void E(ControlbarView view, List value) {
    Placeholder.count(view, view.got, "E", value, value == null ? 0 : value.size());
  }

  public static void F(ControlbarView view, Boolean value) {
    Placeholder.show(view, view.got, "F", value);
  }

  public static void G(ControlbarView view, Boolean value) {
    Placeholder.show(view, view.got, "G", value);
  }

  public static void J(ControlbarView view, Boolean value) {
    Placeholder.show(view, view.got, "J", value);
  }

  public static void K(ControlbarView view, Double value) {
    Placeholder.label(view, view.got, "K", value);
  }

  public static void M(ControlbarView view, View value) {
    Placeholder.click(view, view.got, "M", value);
  }

  public static void N(ControlbarView view, Integer value) {
    Placeholder.label(view, view.got, "N", value);
  }

  public static void o(ControlbarView view, Boolean value) {
    Placeholder.show(view, view.got, "o", value);
  }

  public static void q(ControlbarView view, Bitmap value) {
    Placeholder.image(view, view.got, "q", value);
  }

  public static void r(ControlbarView view, String value) {
    Placeholder.label(view, view.got, "r", value);
  }

  public static void u(ControlbarView view, Boolean value) {
    Placeholder.show(view, view.got, "u", value);
  }

  public static void v(ControlbarView view, Boolean value) {
    Placeholder.show(view, view.got, "v", value);
  }

  public static void A(ControlbarView view, ControlbarState value) {
    Placeholder.label(view, view.got, "A", value);
  }

  public static void C(ControlbarView view, ControlbarState value) {
    Placeholder.label(view, view.got, "C", value);
  }
}
