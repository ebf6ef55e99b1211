/*
 * Wraps shared preferences, and each call to edit hands out a fresh StateEditor over its own
 * preferences editor.
 */
package bridge;

import android.content.SharedPreferences;

/** The player's stored settings, in shared preferences. */
public class StateStore {
  private final SharedPreferences preferences;

  public StateStore(SharedPreferences preferences) {
    this.preferences = preferences;
  }

  public StateEditor edit() {
    return new StateEditor(preferences.edit());
  }
}
