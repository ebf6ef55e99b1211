// Stand-in for the consent SDK's listener on the SDK-list screen's consent switch (the SDK is not
// served): the screen shows the switch's new state.
package com.onetrust.otpublishers.headless.UI.fragment;

import android.widget.CompoundButton;

import com.onetrust.otpublishers.headless.UI.DataModels.g_2;

public class F_2 implements CompoundButton.OnCheckedChangeListener {
  private final I_2 fragment;
  private final g_2 data;

  public F_2(I_2 fragment, g_2 data) {
    this.fragment = fragment;
    this.data = data;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean checked) {
    fragment.c1(checked, data);
  }
}
