/*
 * Sends a GET to a vendor error URL with the reason code filled in and ignores the outcome. It
 * uses one Volley request queue kept in RequestQueueHolder, created by the first reporter, and
 * destroy stops that queue and releases it.
 */
package app.ads;

import reporting.IgnoringErrorListener;
import reporting.IgnoringResponseListener;
import reporting.RequestQueueHolder;

import app.lifecycle.LifecycleEvent;
import app.lifecycle.DestroyAware;

import android.content.Context;

import com.jwplayer.lifecycle.LifecycleEventDispatcher;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.StringRequest;

public final class ErrorEventReporter implements DestroyAware
{
    private RequestQueue requestQueue;

    /**
     * Every "[REASON]" in the URL becomes the code, so code 3 replaces each occurrence with "3".
     */
    public final void reportError(String errorUrlString, int sdkErrorCode)
    {
        // The queue cache is cleared and the request is marked not to cache, so a repeated report
        // is not served from the cache.
        this.requestQueue.getCache().clear();
        String finalUrl = errorUrlString.replace("[REASON]", String.valueOf(sdkErrorCode));
        Request<String> request = new StringRequest(Request.Method.GET, finalUrl, IgnoringResponseListener.INSTANCE, IgnoringErrorListener.INSTANCE);
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    public ErrorEventReporter(Context context, RequestQueueHolder queueHolder, LifecycleEventDispatcher lifecycleEventDispatcher)
    {
        if (RequestQueueHolder.queue == null) {
            RequestQueueHolder.queue = Volley.newRequestQueue(context);
        }
        this.requestQueue = RequestQueueHolder.queue;
        lifecycleEventDispatcher.addObserver(LifecycleEvent.ON_DESTROY, this);
    }

    @Override
    public final void onDestroy()
    {
        // Stops the shared queue, so other reporters using it stop sending too; the next reporter
        // makes a new one.
        this.requestQueue.stop();
        RequestQueueHolder.queue = null;
    }

}
