/*
 * onCreate runs in a fixed order. It stores the station and licence key in static fields, creates
 * the Google Analytics tracker, makes sure a default Firebase app exists before getting Firebase
 * Analytics, and starts the other analytics library. It then turns the params JSON into a nested
 * map and sets LiveStreamView as the content. Result and intent listeners are called in the order
 * they were added, and dispatch stops at the first one that returns true.
 */
package com.graytv.source;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.comscore.Analytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.R;
import app.adcontext.LiveStreamView;
import app.plugin.activity.ActivityBinding;
import registry.IntentListener;
import registry.ResultListener;

/**
 * The host of the live-stream screen: it reads the creation params from its Intent (extra "params":
 * JSON of {"android_params":{...}}; extras "station" and "licenseKey"), starts the analytics and
 * shows LiveStreamView. As the toolkit host would, it is the plugins' binding to this activity:
 * activity results and new intents go to the listeners added, until one handles them.
 */
public class MainActivity extends Activity implements ActivityBinding {
    /**
     * These fields are static and rewritten on every onCreate, so they hold the values of the most
     * recently created instance and stay null before the first one.
     */
    public static String jwLicenseKey;
    public static Tracker tracker;
    public static String station;

    /**
     * These are plain lists: duplicates are allowed, and remove takes out only the first matching
     * entry.
     */
    private final List<ResultListener> resultListeners = new ArrayList<>();
    private final List<IntentListener> intentListeners = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        station = intent.getStringExtra("station");
        jwLicenseKey = intent.getStringExtra("licenseKey");
        // A new tracker is built on every onCreate and replaces the static one.
        tracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
        // Initializing only when no app exists keeps the default FirebaseApp from being created
        // twice, which Firebase rejects.
        if (FirebaseApp.getApps(this).isEmpty()) {
            // from the google_app_id, google_api_key and project_id settings in resources
            FirebaseApp.initializeApp(this);
        }
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Analytics.start(getApplicationContext());
        Map<String, Object> params;
        // A params extra that is not a JSON object ends creation with an IllegalArgumentException
        // that carries the parse error.
        try {
            params = toMap(new JSONObject(intent.getStringExtra("params")));
        } catch (JSONException e) {
            throw new IllegalArgumentException("params is no JSON object", e);
        }
        // The view receives this activity twice: once as its context and once as the binding its
        // plugins register listeners with.
        setContentView(new LiveStreamView(this, this, params, firebaseAnalytics));
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void addActivityResultListener(ResultListener listener) {
        resultListeners.add(listener);
    }

    @Override
    public void addNewIntentListener(IntentListener listener) {
        intentListeners.add(listener);
    }

    @Override
    public void removeActivityResultListener(ResultListener listener) {
        resultListeners.remove(listener);
    }

    @Override
    public void removeNewIntentListener(IntentListener listener) {
        intentListeners.remove(listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The loop runs over a copy, so a listener can remove itself during dispatch without a
        // ConcurrentModificationException.
        for (ResultListener listener : new ArrayList<>(resultListeners)) {
            if (listener.onActivityResult(requestCode, resultCode, data)) {
                return;
            }
        }
        // This is reached only when no listener returned true.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Unlike activity results, the platform handler runs first and always runs; the listeners
        // then get the intent until one returns true.
        super.onNewIntent(intent);
        for (IntentListener listener : new ArrayList<>(intentListeners)) {
            if (listener.onNewIntent(intent)) {
                return;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released through the view class's static method before the activity's own
        // teardown.
        LiveStreamView.releasePlayer();
        super.onDestroy();
    }

    /**
     * Copies a JSON object into a HashMap, recursing into nested objects and turning
     * JSONObject.NULL into a Java null; other values, arrays among them, go in as they are. For
     * example, android_params holding x null and y 2 becomes a map with android_params mapped to a
     * map of x to null and y to 2.
     */
    private static Map<String, Object> toMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            map.put(key, value instanceof JSONObject ? toMap((JSONObject) value) : value == JSONObject.NULL ? null : value);
        }
        return map;
    }
}
