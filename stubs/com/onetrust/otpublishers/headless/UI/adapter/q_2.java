// Stand-in for the consent SDK's list adapter of the SDK-list screen (the SDK is not served): shows
// its list, one row per item (see ListAdapter).
package com.onetrust.otpublishers.headless.UI.adapter;

import com.onetrust.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.onetrust.otpublishers.headless.UI.DataModels.g_2;

public class q_2 extends ListAdapter {
  public q_2(g_2 data, OTConfiguration configuration, String hasParentChildJson,
      String firstLabel, String secondLabel, Runnable onEmpty, Runnable onMatch) {
    super(onEmpty, onMatch);
  }
}
