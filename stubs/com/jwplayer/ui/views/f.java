// Stand-in for the player SDK's click listener f (an obfuscated lambda group of its views package;
// the SDK is not served) on the consent SDK's vendor-list screen: the back icon closes the screen.
// The kind the app passes (3) picks this one case.
package com.jwplayer.ui.views;

import android.view.View;

import com.onetrust.otpublishers.headless.UI.fragment.b0_2;

public class f implements View.OnClickListener {
  private final b0_2 fragment;

  public f(b0_2 fragment, int kind) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.dismiss();
  }
}
