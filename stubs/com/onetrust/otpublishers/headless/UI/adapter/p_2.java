// Stand-in for the consent SDK's listener on the vendor-list screen's all-vendors switch (the SDK
// is not served): the screen shows the switch's new state. The kind the app passes (1) picks this
// one case.
package com.onetrust.otpublishers.headless.UI.adapter;

import android.widget.CompoundButton;

import com.onetrust.otpublishers.headless.UI.DataModels.i;
import com.onetrust.otpublishers.headless.UI.fragment.b0_2;

public class p_2 implements CompoundButton.OnCheckedChangeListener {
  private final b0_2 fragment;
  private final i data;

  public p_2(b0_2 fragment, i data, int kind) {
    this.fragment = fragment;
    this.data = data;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean checked) {
    fragment.g1(checked, data);
  }
}
