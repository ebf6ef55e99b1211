// Stand-in for a consent-SDK callback of the IAB vendor list's adapter (the SDK is not served):
// when vendors are left to show, the screen shows its list.
package com.onetrust.otpublishers.headless.UI.fragment;

public class e0_2 implements Runnable {
  private final b0_2 fragment;

  public e0_2(b0_2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.showList(true);
  }
}
