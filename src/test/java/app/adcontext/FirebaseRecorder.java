/*
 * A Robolectric shadow that takes the place of FirebaseAnalytics.logEvent so tests can read each
 * event as text. Its list is static and thread-safe and shared by every test, so each test has to
 * clear it first.
 */
package app.adcontext;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Records what the app logs to Firebase Analytics ("name program-title"). */
@Implements(FirebaseAnalytics.class)
public class FirebaseRecorder {
  static final List<String> events = new CopyOnWriteArrayList<>();

  @Implementation
  protected void logEvent(String name, Bundle params) {
    // A bundle without the title key puts the text null after the name.
    events.add(name + " " + params.getString("video_program_title"));
  }
}
