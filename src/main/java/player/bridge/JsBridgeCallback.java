package player.bridge;

import common.Logger;

import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public final class JsBridgeCallback {
    /**
     * The name the page calls this callback by.
     */
    public static final String NAME = "playlistItemCallback";

    public final CueApi cueApi;

    @JavascriptInterface
    public final void onPlaylistItemCallbackInvoked(String funcName, int mediaIndex) {
        ((CueBridge) this.cueApi).resolvePromise(null);
    }

    public JsBridgeCallback(Handler handler, WebView webView, CueApi cueApi, Logger logger) {
        // cueApi is assigned before the task is posted, so the task never sees it unset.
        this.cueApi = cueApi;
        handler.post(() -> webView.addJavascriptInterface(this, NAME));
    }
}
