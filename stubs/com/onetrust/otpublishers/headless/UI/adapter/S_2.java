// Stand-in for the consent SDK's list adapter of the Google vendors screen (the SDK is not served):
// shows its list, one row per item (see ListAdapter).
package com.onetrust.otpublishers.headless.UI.adapter;

import com.onetrust.otpublishers.headless.Public.DataModel.OTConfiguration;
import com.onetrust.otpublishers.headless.UI.DataModels.i;

public class S_2 extends ListAdapter {
  public S_2(i data, OTConfiguration configuration, Runnable onEmpty, Runnable onMatch) {
    super(onEmpty, onMatch);
  }
}
