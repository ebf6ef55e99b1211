// Stand-in for a consent-SDK callback of the general vendor list's adapter (the SDK is not served):
// when the search leaves no vendor, the screen hides its list.
package com.onetrust.otpublishers.headless.UI.fragment;

public class h0_2 implements Runnable {
  private final b0_2 fragment;

  public h0_2(b0_2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.showList(false);
  }
}
