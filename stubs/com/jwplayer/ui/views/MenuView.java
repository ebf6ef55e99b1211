// Stand-in for the player SDK's settings menu view (the SDK's own artifact is not served): a
// placeholder with its name on a solid shape; each static hook the app's observers and click
// listeners call shows its value in a part of the view and keeps it in got. It holds the menu's
// panels in a ConstraintLayout under the ids the menu's layout observer sets out side by side or
// stacked: two headers, two lists, and a guideline where the second column starts.
package com.jwplayer.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import java.util.HashMap;
import java.util.Map;

import app.R;
import app.menu.MenuState;
import app.options.MenuOption;

public class MenuView extends LinearLayout {
  /** The last value each hook got, by the hook's letter. */
  public final Map<String, Object> got = new HashMap<>();

  public MenuView(Context context) {
    this(context, null);
  }

  public MenuView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Placeholder.paint(this, "MenuView", Color.parseColor("#283593"));
    ConstraintLayout panels = new ConstraintLayout(context);
    panels.setId(R.id.submenu_layout);
    Guideline column = new Guideline(context);
    column.setId(R.id.jw_menu_column_start);
    ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    params.orientation = ConstraintLayout.LayoutParams.VERTICAL;
    params.guidePercent = 0.5F;
    panels.addView(column, params);
    panel(panels, R.id.jw_menu_header_primary, "Settings");
    panel(panels, R.id.submenu_list_primary, "Settings list");
    panel(panels, R.id.jw_menu_header_secondary, "Submenu");
    panel(panels, R.id.submenu_list_secondary, "Submenu list");
    addView(panels);
  }

  private static void panel(ConstraintLayout panels, int id, String name) {
    TextView panel = new TextView(panels.getContext());
    panel.setId(id);
    panel.setText(name);
    panel.setTextColor(Color.WHITE);
    panels.addView(panel);
  }

  public static void a(MenuView view, Boolean value) {
    Placeholder.show(view, view.got, "a", value);
  }

  public static void e(MenuView view, Boolean value) {
    Placeholder.show(view, view.got, "e", value);
  }

  public static void h(MenuView view, Boolean value) {
    Placeholder.show(view, view.got, "h", value);
  }

  public static void i(MenuView view, HashMap value) {
    Placeholder.count(view, view.got, "i", value, value == null ? 0 : value.size());
  }

  public static void j(MenuView view, View value) {
    Placeholder.click(view, view.got, "j", value);
  }

  public static void l(MenuView view, String value) {
    Placeholder.label(view, view.got, "l", value);
  }

  public static void f(MenuView view, MenuState value) {
    Placeholder.label(view, view.got, "f", value);
  }

  public static void m(MenuView view, MenuOption value) {
    Placeholder.label(view, view.got, "m", value);
  }
}
