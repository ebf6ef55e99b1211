/*
 * Launch helpers shared by Launcher and MainActivityTest. params reads a JSON file and points its
 * graphqlUrl at the running PartnerApiServer. launch turns that object into MainActivity's intent
 * extras and brings the activity up. await polls for work that finishes off the main thread.
 */
package com.graytv.source;

import android.content.Intent;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import partnerapi.PartnerApiServer;

/** Launches MainActivity as the host does, with a params file pointed at the partner-API stand-in. */
public final class Start {
  public static JSONObject params(String path, PartnerApiServer api) throws Exception {
    JSONObject file = new JSONObject(new String(Files.readAllBytes(Paths.get(path))));
    // The file must hold params.android_params; getJSONObject throws JSONException when either
    // level is missing.
    file.getJSONObject("params").getJSONObject("android_params").put("graphqlUrl", api.getUrl());
    return file;
  }

  public static ActivityController<MainActivity> launch(JSONObject file) {
    // params goes in as a JSON string, and a missing station or licenseKey becomes an empty string
    // through optString. A missing params object makes toString throw NullPointerException.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
        .putExtra("params", file.optJSONObject("params").toString())
        .putExtra("station", file.optString("station"))
        .putExtra("licenseKey", file.optString("licenseKey"));
    // setup drives the activity through create, start, postCreate, resume and visible before the
    // controller is returned.
    return Robolectric.buildActivity(MainActivity.class, intent).setup();
  }

  /** Waits up to five seconds for work on other threads (the HTTP calls). */
  public static void await(BooleanSupplier done) throws InterruptedException {
    // 50 tries at 100 ms each. When time runs out it returns without failing, and the caller's own
    // assertion reports the failure.
    for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
      Thread.sleep(100);
    }
  }
}
