// Stand-in for the consent SDK's vendor-list screen (the SDK is not served): a dialog fragment
// whose binding a1() holds its real views (title, all-vendors switch, back and filter icons, the
// IAB / Google / general vendor tabs, search view, list, footer, confirm button) and whose model
// h1() holds the screen's state. M0, N0 and O0 are the three tabs' adapters; j1, k1 and l1 show
// the IAB, Google and general tab; i1 marks the filter icon; g1 shows the switch's state.
package com.onetrust.otpublishers.headless.UI.fragment;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.onetrust.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.onetrust.otpublishers.headless.UI.DataModels.i;
import com.onetrust.otpublishers.headless.UI.adapter.H_2;
import com.onetrust.otpublishers.headless.UI.adapter.ListAdapter;
import com.onetrust.otpublishers.headless.UI.adapter.O_2;
import com.onetrust.otpublishers.headless.UI.adapter.S_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class b0_2 extends DialogFragment {
  public OTConfiguration F0;
  public final Theme G0 = new Theme();
  public H_2 M0;
  public S_2 N0;
  public O_2 O0;
  private final Model model = new Model();
  private Binding binding;
  private ListAdapter shown;

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle state) {
    return a1().root;
  }

  public Binding a1() {
    if (binding == null) {
      binding = new Binding(Views.themed(requireContext()));
    }
    return binding;
  }

  public Model h1() {
    return model;
  }

  public Context A0() {
    return requireContext();
  }

  public void i1(Boolean filterSelected, i data) {
    a1().a.g.setSelected(Boolean.TRUE.equals(filterSelected));
  }

  public void g1(Boolean checked, i data) {
    a1().a.b.setText(Boolean.TRUE.equals(checked) ? "On" : "Off");
  }

  public void j1(i data) {
    show("iab", M0, a1().a.f);
  }

  public void k1(i data) {
    show("google", N0, a1().a.e);
  }

  public void l1(i data) {
    show("general", O0, a1().a.d);
  }

  private void show(String tab, ListAdapter adapter, TextView tabView) {
    model.k.setValue(tab);
    Page page = a1().a;
    page.d.setSelected(tabView == page.d);
    page.e.setSelected(tabView == page.e);
    page.f.setSelected(tabView == page.f);
    shown = adapter;
    page.i.setAdapter(adapter);
  }

  void search(String query) {
    if (shown != null) {
      shown.filter(query);
    }
  }

  void showList(boolean show) {
    a1().a.i.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  /** The screen's views: root, and a the page. */
  public static class Binding {
    final View root;
    public final Page a;

    Binding(Context context) {
      a = new Page(context);
      root = a.n;
    }
  }

  /**
   * a title, b all-vendors switch, c back icon, d/e/f the general, Google and IAB tabs (in the tab
   * bar k), g filter icon, j search view, i the list, l footer, m confirm button (in the button
   * bar h), n the page, o the list's background.
   */
  public static class Page {
    public final TextView a;
    public final SwitchCompat b;
    public final ImageView c;
    public final TextView d;
    public final TextView e;
    public final TextView f;
    public final ImageView g;
    public final View h;
    public final RecyclerView i;
    public final SearchView j;
    public final View k;
    public final TextView l;
    public final Button m;
    public final View n;
    public final View o;

    Page(Context context) {
      LinearLayout page = Views.column(context);
      LinearLayout bar = Views.add(page, new LinearLayout(context));
      c = Views.add(bar, new ImageView(context));
      a = Views.add(bar, Views.text(context, "Vendors"));
      b = Views.add(bar, new SwitchCompat(context));
      LinearLayout tabs = Views.add(page, new LinearLayout(context));
      d = Views.add(tabs, Views.text(context, "General"));
      e = Views.add(tabs, Views.text(context, "Google"));
      f = Views.add(tabs, Views.text(context, "IAB"));
      LinearLayout search = Views.add(page, new LinearLayout(context));
      j = Views.add(search, new SearchView(context));
      g = Views.add(search, new ImageView(context));
      g.setImageDrawable(new GradientDrawable());
      LinearLayout list = Views.add(page, Views.column(context));
      i = Views.add(list, Views.list(context));
      l = Views.add(page, Views.text(context, ""));
      LinearLayout buttons = Views.add(page, new LinearLayout(context));
      m = Views.add(buttons, new Button(context));
      k = tabs;
      h = buttons;
      n = page;
      o = list;
    }
  }

  /** o gives a view the theme's window background. */
  public static class Theme {
    public void o(View view, Context context) {
      TypedValue background = new TypedValue();
      if (context.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true)) {
        view.setBackgroundColor(background.data);
      }
    }
  }

  /**
   * The screen's state: e the vendor groups, g() the background colour, k the shown tab ("iab",
   * "google" or "general"), m the chosen filters by group, n the chosen IAB purposes, j the
   * labels. j() tells whether the IAB tab is shown, m() whether another one is, l() whether a
   * filter is chosen for it.
   */
  public static class Model {
    public final Vendors e = new Vendors();
    public String background = "#FFFFFF";
    public final MutableLiveData<Labels> j = new MutableLiveData<>(new Labels());
    public final MutableLiveData<String> k = new MutableLiveData<>("iab");
    public final MutableLiveData<Map<String, List<String>>> m =
        new MutableLiveData<>(new HashMap<>());
    public final MutableLiveData<List<String>> n = new MutableLiveData<>(new ArrayList<>());

    public String g() {
      return background;
    }

    public boolean j() {
      return "iab".equals(k.getValue());
    }

    public boolean m() {
      return !j();
    }

    public boolean l() {
      Map<String, List<String>> filters = m.getValue();
      return filters != null && !filters.isEmpty();
    }
  }

  /** p() the vendor-list mode (empty when the screen has one list); r() Google vendors shown. */
  public static class Vendors {
    public String mode = "IAB";
    public boolean google;
    public final General b = new General();

    public String p() {
      return mode;
    }

    public boolean r() {
      return google;
    }
  }

  /** c() general vendors shown; d() their purposes shown. */
  public static class General {
    public boolean included;
    public boolean showPurposes;

    public boolean c() {
      return included;
    }

    public boolean d() {
      return showPurposes;
    }
  }

  /** i.b the confirm button's colour, s the fallback colour. */
  public static class Labels {
    public final ButtonLabel i = new ButtonLabel();
    public String s;

    public static class ButtonLabel {
      public String b;
    }
  }
}
