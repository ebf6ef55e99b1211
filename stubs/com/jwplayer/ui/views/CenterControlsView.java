// Stand-in for the player SDK's center controls view, the controls in the middle of the player (the
// SDK's own artifact is not served): a placeholder with its name on a solid shape; each static hook
// the app's observers and click listeners call shows its value in a part of the view and keeps it
// in got.
package com.jwplayer.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

import app.playback.CenterControlsState;

public class CenterControlsView extends LinearLayout {
  /** The last value each hook got, by the hook's letter. */
  public final Map<String, Object> got = new HashMap<>();

  public CenterControlsView(Context context) {
    this(context, null);
  }

  public CenterControlsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Placeholder.paint(this, "CenterControlsView", Color.parseColor("#C62828"));
  }

  public static void A(CenterControlsView view, Boolean value) {
    Placeholder.show(view, view.got, "A", value);
  }

  public static void B(CenterControlsView view, Boolean value) {
    Placeholder.show(view, view.got, "B", value);
  }

  public static void C(CenterControlsView view, Boolean value) {
    Placeholder.show(view, view.got, "C", value);
  }

  public static void D(CenterControlsView view, Boolean value) {
    Placeholder.show(view, view.got, "D", value);
  }

  public static void E(CenterControlsView view, Boolean value) {
    Placeholder.show(view, view.got, "E", value);
  }

  public static void F(CenterControlsView view, Boolean value) {
    Placeholder.show(view, view.got, "F", value);
  }

  public static void G(CenterControlsView view, String value) {
    Placeholder.label(view, view.got, "G", value);
  }

  public static void H(CenterControlsView view, Boolean value) {
    Placeholder.show(view, view.got, "H", value);
  }

  public static void I(CenterControlsView view, Boolean value) {
    Placeholder.show(view, view.got, "I", value);
  }

  public static void J(CenterControlsView view, Boolean value) {
    Placeholder.show(view, view.got, "J", value);
  }

  public static void K(CenterControlsView view, Boolean value) {
    Placeholder.show(view, view.got, "K", value);
  }

  public static void L(CenterControlsView view, Boolean value) {
    Placeholder.show(view, view.got, "L", value);
  }

  public static void p(CenterControlsView view, Boolean value) {
    Placeholder.show(view, view.got, "p", value);
  }

  public static void s(CenterControlsView view, Boolean value) {
    Placeholder.show(view, view.got, "s", value);
  }

  public static void t(CenterControlsView view, Boolean value) {
    Placeholder.show(view, view.got, "t", value);
  }

  public static void u(CenterControlsView view, Boolean value) {
    Placeholder.show(view, view.got, "u", value);
  }

  public static void v(CenterControlsView view, String value) {
    Placeholder.label(view, view.got, "v", value);
  }

  public static void x(CenterControlsView view, Boolean value) {
    Placeholder.show(view, view.got, "x", value);
  }

  public static void y(CenterControlsView view, String value) {
    Placeholder.label(view, view.got, "y", value);
  }

  public static void z(CenterControlsView view, View value) {
    Placeholder.click(view, view.got, "z", value);
  }

  public static void q(CenterControlsView view, CenterControlsState value) {
    Placeholder.label(view, view.got, "q", value);
  }
}
