// Stand-in for the player SDK's click listener g_2 (an obfuscated lambda group of its views
// package; the SDK is not served) on the consent SDK's vendor-list screen: the filter icon turns
// the filter mark on or off. The kind the app passes (2) picks this one case.
package com.jwplayer.ui.views;

import android.view.View;

import com.onetrust.otpublishers.headless.UI.fragment.b0_2;

public class g_2 implements View.OnClickListener {
  private final b0_2 fragment;

  public g_2(b0_2 fragment, int kind) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.i1(!fragment.a1().a.g.isSelected(), null);
  }
}
