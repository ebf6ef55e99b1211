/*
 * Receives the host Activity's lifecycle once attached with a ComponentHolder and a Lifecycle. It
 * also receives creation, state saving, resume, pause, destroy, new intents, and permission and
 * activity results; the two result methods return a boolean to the caller.
 */
package app.plugin.activity;

import host.ComponentHolder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

public interface ActivityLifecycleHandler {

  void attachLifecycle(ComponentHolder<Activity> activity, Lifecycle lifecycle);

  void onCreate(Bundle savedInstanceState);

  void onSaveState(Bundle savedInstanceState);

  void onResume();

  void onPause();

  void onDestroy();

  boolean onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults);

  boolean onActivityResult(int requestCode, int resultCode, Intent data);

  void onNewIntent(Intent intent);
}
