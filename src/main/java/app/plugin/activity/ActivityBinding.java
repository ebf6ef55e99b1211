/*
 * Gives a plugin its host Activity and lets it add and remove listeners for activity results and
 * new intents. StateListener covers saving and restoring state through a Bundle.
 */
package app.plugin.activity;

import registry.IntentListener;
import registry.ResultListener;

import android.app.Activity;
import android.os.Bundle;

public interface ActivityBinding {
  Activity getActivity();

  void addActivityResultListener(ResultListener listener);

  void addNewIntentListener(IntentListener listener);

  void removeActivityResultListener(ResultListener listener);

  void removeNewIntentListener(IntentListener listener);

  interface StateListener {
    void onRestoreState(Bundle state);
    void onSaveState(Bundle state);
  }
}
