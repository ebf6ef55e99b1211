// Stand-in for the consent SDK's click listener on the vendor-list screen's general tab (the SDK is
// not served): the screen shows that tab. The kind the app passes (1) picks this one case.
package com.onetrust.otpublishers.headless.UI.fragment;

import android.view.View;

import com.onetrust.otpublishers.headless.UI.DataModels.i;

public class r_2 implements View.OnClickListener {
  private final b0_2 fragment;
  private final i data;

  public r_2(b0_2 fragment, i data, int kind) {
    this.fragment = fragment;
    this.data = data;
  }

  @Override
  public void onClick(View view) {
    fragment.l1(data);
  }
}
