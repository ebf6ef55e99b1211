// Stand-in for the consent SDK's click listener on the vendor-list screen's all-vendors switch (the
// SDK is not served): announces the switch's new state.
package com.onetrust.otpublishers.headless.UI.fragment;

import android.view.View;

public class Y_2 implements View.OnClickListener {
  private final b0_2 fragment;
  private final b0_2.Page page;

  public Y_2(b0_2 fragment, b0_2.Page page) {
    this.fragment = fragment;
    this.page = page;
  }

  @Override
  public void onClick(View view) {
    page.b.announceForAccessibility(page.b.isChecked() ? "All vendors on" : "All vendors off");
  }
}
