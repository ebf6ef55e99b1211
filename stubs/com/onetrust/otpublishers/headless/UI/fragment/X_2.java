// Stand-in for the consent SDK's click listener on the vendor-list screen's Google tab (the SDK is
// not served): the screen shows that tab.
package com.onetrust.otpublishers.headless.UI.fragment;

import android.view.View;

import com.onetrust.otpublishers.headless.UI.DataModels.i;

public class X_2 implements View.OnClickListener {
  private final b0_2 fragment;
  private final i data;

  public X_2(b0_2 fragment, i data) {
    this.fragment = fragment;
    this.data = data;
  }

  @Override
  public void onClick(View view) {
    fragment.k1(data);
  }
}
