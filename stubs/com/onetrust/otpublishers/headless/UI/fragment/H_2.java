// Stand-in for the consent SDK's search listener on the SDK-list screen (the SDK is not served):
// the list keeps the SDKs whose text holds the search text.
package com.onetrust.otpublishers.headless.UI.fragment;

import androidx.appcompat.widget.SearchView;

public class H_2 implements SearchView.OnQueryTextListener {
  private final I_2 fragment;

  public H_2(I_2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onQueryTextSubmit(String query) {
    fragment.a1(query);
    return false;
  }

  @Override
  public boolean onQueryTextChange(String text) {
    fragment.a1(text);
    return false;
  }
}
