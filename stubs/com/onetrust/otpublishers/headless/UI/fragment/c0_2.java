// Stand-in for the consent SDK's search listener on the vendor-list screen (the SDK is not served):
// the shown tab's list keeps the vendors whose text holds the search text.
package com.onetrust.otpublishers.headless.UI.fragment;

import androidx.appcompat.widget.SearchView;

public class c0_2 implements SearchView.OnQueryTextListener {
  private final b0_2 fragment;

  public c0_2(b0_2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onQueryTextSubmit(String query) {
    fragment.search(query);
    return false;
  }

  @Override
  public boolean onQueryTextChange(String text) {
    fragment.search(text);
    return false;
  }
}
