// Stand-in for the consent SDK's entry class (the SDK is not served): the app's code only hands it
// from the SDK-list screen's model to the SDK filter screen.
package com.onetrust.otpublishers.headless.Public;

import android.content.Context;

/**
 * Only keeps the context, unlike the consent SDK's own class, which downloads and saves consent
 * data through methods such as startSDK.
 */
public class OTPublishersHeadlessSDK {
  final Context context;

  public OTPublishersHeadlessSDK(Context context) {
    this.context = context;
  }
}
