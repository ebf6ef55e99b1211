/*
 * Polls every 500 ms, while the host is not paused, to see how much of the ad provider view is on
 * screen. On the first check and on every change of that state, it calls each ViewableListener and
 * fires a 'viewable' trigger on the web player's playerInstance through the script bridge.
 * Lifecycle pause stops polling, resume restarts it, and destroy stops it and unregisters the
 * ad-play and ready listeners. Ad-play and ready events re-send the last known state so the web
 * side gets it at those moments.
 */
package app.player2;

import models.AdPlayData;
import models.ReadyData;

import payload.AdPlayEvent;
import payload.ReadyEvent;

import app.event.AdEvent2;
import app.event.SetupEvent;
import app.lifecycle.DestroyAware;
import app.lifecycle.LifecycleEvent;
import app.lifecycle.PauseAware;
import app.lifecycle.ResumeAware;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Display;
import android.view.WindowManager;

import web.WebViewBridge;
import com.jwplayer.lifecycle.LifecycleEventDispatcher;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import player.ui.AdProvider;

import player.events.AdEventDispatcher;
import player.events.LoadEventDispatcher;

public final class ViewabilityTracker implements PauseAware, ResumeAware, DestroyAware, AdPlayEvent, ReadyEvent {
    private final WebViewBridge scriptBridge;
    private final LoadEventDispatcher loadEventBus;
    private final AdEventDispatcher adEventBus;
    /**
     * null until the first poll, which makes that poll always notify.
     */
    Boolean lastViewable = null;
    Handler handler = null;
    AdProvider view;
    public final Set<ViewableListener> viewableListeners = new CopyOnWriteArraySet<ViewableListener>();

    public ViewabilityTracker(LifecycleEventDispatcher lifecycleEventDispatcher, AdProvider adProvider, WebViewBridge scriptBridge, LoadEventDispatcher loadEventDispatcher, AdEventDispatcher adEventDispatcher) {
        view = adProvider;
        this.scriptBridge = scriptBridge;
        loadEventBus = loadEventDispatcher;
        adEventBus = adEventDispatcher;
        // new Handler() binds to the calling thread's Looper, so the tracker must be built on a
        // thread that has one, normally the main thread.
        handler = new Handler();
        lifecycleEventDispatcher.addObserver(LifecycleEvent.ON_RESUME, this);
        lifecycleEventDispatcher.addObserver(LifecycleEvent.ON_PAUSE, this);
        lifecycleEventDispatcher.addObserver(LifecycleEvent.ON_DESTROY, this);
        adEventDispatcher.addListener(AdEvent2.AD_PLAY, this);
        loadEventDispatcher.addListener(SetupEvent.READY, this);
        
        // Start polling for viewability every 500 ms.
        handler.postDelayed(new Poller(), 500);
    }

    // Re-checks viewability and schedules itself again.
    private class Poller implements Runnable {
        /**
         * Reposts itself every 500 ms until onPause or onDestroy clears the handler's queue.
         */
        public void run() {
            updateViewable();
            handler.postDelayed(this, 500);
        }
    }

    // Recomputes whether the view is viewable and notifies the listeners when the state changes.
    private void updateViewable() {
        boolean isViewable = false;
        Context context = view.getContext();
        // A hidden view, or one whose context is not an Activity, counts as not viewable.
        if (view.isShown() && context instanceof Activity) {
            WindowManager windowManager = ((Activity) context).getWindowManager();
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                Point displaySize = new Point();
                display.getSize(displaySize);

                int width = displaySize.x;
                int height = displaySize.y;
                // The whole display, with origin 0,0, stands for the visible screen area.
                Rect windowRect = new Rect(0, 0, width, height);

                Rect viewRect = new Rect();
                view.getGlobalVisibleRect(viewRect, new Point());

                // intersect shrinks viewRect to the overlap and returns false when there is none.
                if (viewRect.intersect(windowRect)) {
                    int visibleHeight = viewRect.bottom - viewRect.top;
                    int visibleWidth = viewRect.right - viewRect.left;
                    float visibleArea = (float)(visibleHeight * visibleWidth);
                    // Example: a 1000x500 view has area 500000 and needs at least 245000 visible;
                    // 1000x250 visible (250000) is viewable, and 1000x240 (240000) is not.
                    float viewArea = (view.getWidth() * view.getHeight());
                    // Viewable when at least 49% of the view's area is on screen.
                    isViewable = visibleArea >= (viewArea * 0.49f);
                }
            }
        }
        // Notifies on the first poll and whenever the state flips; unchanged polls send nothing.
        if (lastViewable == null || isViewable != lastViewable) {
            notifyViewable(isViewable);
            lastViewable = isViewable;
        }
        lastViewable = isViewable;
    }

    void notifyViewable(boolean isViewable) {
        for (ViewableListener viewableListener : this.viewableListeners) {
            viewableListener.onViewableChanged(isViewable);
        }
        // Produces playerInstance.trigger('viewable', { "viewable": 1 }); with 0 when not
        // viewable; native listeners are called before the script runs.
        String json = "{ \"viewable\": " + (isViewable ? 1 : 0) + " }";
        String payload = "trigger('viewable', " + json  + ");";
        
        this.scriptBridge.executor.evaluate("playerInstance.".concat(String.valueOf(payload)), true, true);
   }

    @Override
    public void onResume() {
        // A new Poller starts 500 ms later; lastViewable is kept, so a state unchanged since the
        // pause is not sent again.
        handler.postDelayed(new Poller(), 500);
    }

    @Override
    public void onPause() {
        // Clears every pending callback on this handler, which here means the Poller.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        // Stops polling and detaches from the ad and load dispatchers, so no further notifications
        // come from those events.
        handler.removeCallbacksAndMessages(null);
        this.adEventBus.removeListener(AdEvent2.AD_PLAY, this);
        this.loadEventBus.removeListener(SetupEvent.READY, this);
    }

    @Override
    public void onAdPlay(AdPlayData adPlayPayload) {
        // Re-sends the last state even if it is unchanged; before the first poll there is nothing
        // to send.
        if (this.lastViewable != null) {
            this.notifyViewable(this.lastViewable);
        }        
    }

    @Override
    public void onReady(ReadyData readyPayload) {
        // Same as onAdPlay: the web player gets the current state once setup reports ready.
        if (this.lastViewable != null) {
            this.notifyViewable(this.lastViewable);
        }        
    }        

    public interface ViewableListener {
        void onViewableChanged(boolean viewable);
    }
}
