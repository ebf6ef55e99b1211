// Stand-in for IMA's FriendlyObstruction (the IMA SDK needs Google's ad servers): a view over the
// ad that does not count against its viewability.
package com.google.ads.interactivemedia.v3.api;

import android.view.View;

public final class FriendlyObstruction {
  final View view;
  final FriendlyObstructionPurpose purpose;

  FriendlyObstruction(View view, FriendlyObstructionPurpose purpose) {
    this.view = view;
    this.purpose = purpose;
  }
}
