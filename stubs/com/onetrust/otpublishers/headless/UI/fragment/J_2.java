// Stand-in for a consent-SDK callback of the SDK list's adapter (the SDK is not served): when
// the search leaves no SDK, the screen hides its list.
package com.onetrust.otpublishers.headless.UI.fragment;

public class J_2 implements Runnable {
  private final I_2 fragment;

  public J_2(I_2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.showList(false);
  }
}
