package app.ads;

import reporting.IgnoringErrorListener;
import reporting.IgnoringResponseListener;
import reporting.RequestQueueHolder;

import lifecycle.LifecycleEvent;
import app.lifecycle.PauseAware;

import android.content.Context;

import com.jwplayer.lifecycle.LifecycleEventDispatcher;

import http.HttpRequest;
import http.HttpRequestQueue;

import toolbox.RequestQueues;
import toolbox.ResponseCache;
import toolbox.TextRequest;

public final class ErrorEventReporter implements PauseAware
{
    private HttpRequestQueue requestQueue;

    /**
     * Every "[REASON]" in the URL becomes the code, so a template ending in r=[REASON] with code 3
     * ends in r=3. Both listeners ignore the outcome.
     */
    public final void reportError(String errorUrlString, int sdkErrorCode)
    {
        ((ResponseCache) this.requestQueue.getCache()).clear();
        String finalUrl = errorUrlString.replace("[REASON]", String.valueOf(sdkErrorCode));
        HttpRequestQueue requestQueue = this.requestQueue;
        HttpRequest<String> request = new TextRequest(0, finalUrl, IgnoringResponseListener.INSTANCE, IgnoringErrorListener.INSTANCE);
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    public ErrorEventReporter(Context context, RequestQueueHolder errorEventCallback, LifecycleEventDispatcher lifecycleEventDispatcher)
    {
        // A single queue is shared by all reporters through a static holder and is created on
        // first use.
        if (RequestQueueHolder.queue == null) {
            RequestQueueHolder.queue = RequestQueues.newRequestQueue(context);
        }
        this.requestQueue = RequestQueueHolder.queue;
        lifecycleEventDispatcher.addObserver(LifecycleEvent.ON_DESTROY, this);
    }

    @Override
    public final void onPause()
    {
        // Stops the shared queue, so other reporters using it stop sending too.
        this.requestQueue.stop();
    }

}
