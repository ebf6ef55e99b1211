/*
 * Wraps a preferences editor so that putBoolean calls can be chained on the same wrapper; nothing
 * is stored until apply saves them together.
 */
package bridge;

import android.content.SharedPreferences;

/** Changes to the player's stored settings, saved by apply(). */
public class StateEditor {
  private final SharedPreferences.Editor editor;

  StateEditor(SharedPreferences.Editor editor) {
    this.editor = editor;
  }

  public StateEditor putBoolean(String key, boolean value) {
    editor.putBoolean(key, value);
    return this;
  }

  public void apply() {
    editor.apply();
  }
}
