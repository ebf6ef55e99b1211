// Stand-in for the consent SDK's click listener on the vendor-list screen's IAB tab (the SDK is not
// served): the screen shows that tab. The kind the app passes (1) picks this one case.
package com.onetrust.otpublishers.headless.UI.adapter;

import android.view.View;

import com.onetrust.otpublishers.headless.UI.DataModels.i;
import com.onetrust.otpublishers.headless.UI.fragment.b0_2;

public class z_2 implements View.OnClickListener {
  private final b0_2 fragment;
  private final i data;

  public z_2(b0_2 fragment, i data, int kind) {
    this.fragment = fragment;
    this.data = data;
  }

  @Override
  public void onClick(View view) {
    fragment.j1(data);
  }
}
