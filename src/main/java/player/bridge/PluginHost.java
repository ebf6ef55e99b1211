/*
 * Wraps a JsExecutor so the native side can send one fixed script call to the page's plugin.
 */
package player.bridge;

import web.JsExecutor;

/**
 * The page's DAI plugin as the native side reaches it: a stream request that failed is reported
 * to it as a finished request that did not succeed.
 */
public final class PluginHost {
    private final JsExecutor executor;

    public PluginHost(JsExecutor executor) {
        this.executor = executor;
    }

    public final void onAdFailedToLoad() {
        // The call passes an empty string and false every time, with the same two true evaluate
        // flags that DefaultPlaybackController uses.
        executor.evaluate("playerInstance.plugins.daiPluginSdk.finishedDaiRequest('', false);", true, true);
    }
}
