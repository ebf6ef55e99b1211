// Stand-in for a consent-SDK callback of the SDK list's adapter (the SDK is not served): when
// SDKs are left to show, the screen shows its list.
package com.onetrust.otpublishers.headless.UI.fragment;

public class K_2 implements Runnable {
  private final I_2 fragment;

  public K_2(I_2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.showList(true);
  }
}
