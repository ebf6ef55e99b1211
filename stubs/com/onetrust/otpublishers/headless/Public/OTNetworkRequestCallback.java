// Stand-in for the consent SDK's network-request callback (the SDK is not served): told whether the
// SDK's data download finished well.
package com.onetrust.otpublishers.headless.Public;

public interface OTNetworkRequestCallback {
  void onCompletion(boolean success);
}
