// Stand-in for the consent SDK's SDK-list screen (the SDK is not served): a fragment whose binding
// C0 holds its real views (a title bar with a consent switch, a search view, the list); its model
// e1() holds the screen's settings. c1 shows the switch's state, b1 hides the switch, a1 filters
// the list by a search text.
package com.onetrust.otpublishers.headless.UI.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.onetrust.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.onetrust.otpublishers.headless.UI.DataModels.g_2;
import com.onetrust.otpublishers.headless.UI.adapter.q_2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class I_2 extends Fragment {
  public Binding C0;
  public OTConfiguration F0;
  public q_2 I0;
  public N K0;
  private final Model model = new Model();

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle state) {
    C0 = new Binding(Views.themed(requireContext()));
    return C0.b;
  }

  public Model e1() {
    return model;
  }

  public void c1(Boolean checked, g_2 data) {
    C0.a.e.setText(Boolean.TRUE.equals(checked) ? "On" : "Off");
  }

  public void b1(Boolean hideSwitch) {
    C0.a.e.setVisibility(Boolean.TRUE.equals(hideSwitch) ? View.GONE : View.VISIBLE);
  }

  public void a1(String query) {
    if (I0 != null) {
      I0.filter(query);
    }
  }

  void showList(boolean show) {
    C0.a.c.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  /** The screen's views: b the root, a the page. */
  public static class Binding {
    public final View b;
    public final Page a;

    Binding(Context context) {
      a = new Page(context);
      LinearLayout root = Views.column(context);
      root.addView(a.h);
      b = root;
    }
  }

  /**
   * a back icon, d title, e consent switch (in the title bar g), i search view, f list title, c
   * the list, h the page.
   */
  public static class Page {
    public final View a;
    public final RecyclerView c;
    public final TextView d;
    public final SwitchCompat e;
    public final TextView f;
    public final View g;
    public final View h;
    public final SearchView i;

    Page(Context context) {
      LinearLayout page = Views.column(context);
      LinearLayout bar = Views.add(page, new LinearLayout(context));
      a = Views.add(bar, new ImageView(context));
      d = Views.add(bar, Views.text(context, "SDKs"));
      e = Views.add(bar, new SwitchCompat(context));
      i = Views.add(page, new SearchView(context));
      f = Views.add(page, Views.text(context, ""));
      c = Views.add(page, Views.list(context));
      g = bar;
      h = page;
    }
  }

  /**
   * The screen's settings: h "true" when the SDKs have a parent-child JSON l; i and j the list's
   * labels; f the SDK. i() tells whether a filter is chosen.
   */
  public static class Model {
    public String h;
    public String i;
    public String j;
    public String l;
    public OTPublishersHeadlessSDK f;
    public final List<String> filter = new ArrayList<>();
    public final JsonText o_2 = new JsonText();
    public final JsonCheck e = new JsonCheck();

    public boolean i() {
      return !filter.isEmpty();
    }
  }

  /** b gives a JSON text in its plain form; it throws on a text that is no JSON object. */
  public static class JsonText {
    public String b(String json) throws JSONException {
      return new JSONObject(json).toString();
    }
  }

  /** f tells whether a JSON text is an object with at least one entry. */
  public static class JsonCheck {
    public boolean f(String json) {
      try {
        return new JSONObject(json).length() > 0;
      } catch (JSONException e) {
        return false;
      }
    }
  }
}
