// Stand-in for Firebase Crashlytics (a crash-report service; not on the class path): it keeps no
// reports, so sending the unsent ones logs that there are none.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
  private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

  /**
   * Needs no initialized FirebaseApp here, unlike the library.
   */
  public static FirebaseCrashlytics getInstance() {
    return instance;
  }

  public void sendUnsentReports() {
    Log.i("FirebaseCrashlytics", "no unsent reports");
  }
}
