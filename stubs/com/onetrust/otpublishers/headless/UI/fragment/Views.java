// Part of the consent-SDK stand-in (the SDK is not served): builds the real views its screens'
// bindings hold, in an appcompat theme (the switch and the search view need one).
package com.onetrust.otpublishers.headless.UI.fragment;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

final class Views {
  private Views() {
  }

  static Context themed(Context context) {
    return new ContextThemeWrapper(context, androidx.appcompat.R.style.Theme_AppCompat_Light);
  }

  static LinearLayout column(Context context) {
    LinearLayout column = new LinearLayout(context);
    column.setOrientation(LinearLayout.VERTICAL);
    return column;
  }

  static TextView text(Context context, String text) {
    TextView view = new TextView(context);
    view.setText(text);
    return view;
  }

  static RecyclerView list(Context context) {
    RecyclerView list = new RecyclerView(context);
    list.setLayoutManager(new LinearLayoutManager(context));
    return list;
  }

  static <T extends View> T add(LinearLayout parent, T child) {
    parent.addView(child);
    return child;
  }
}
