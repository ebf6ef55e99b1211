// Stand-in for the consent SDK's logger (the SDK is not served): a writes the message to the Android log at
// the given priority.
package com.onetrust.otpublishers.headless.Internal.Log;

import android.util.Log;

public class OTLogger {
  public static void a(int priority, String tag, String message) {
    Log.println(priority, tag, message);
  }
}
