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

    public final CueApi player;

    @JavascriptInterface
    public final void onPlaylistItemCallbackInvoked(String funcName, int mediaIndex) {
        ((CueBridge) this.player).resolvePromise(null);
    }

    public JsBridgeCallback(Handler handler, WebView webView, CueApi player, Logger logger) {
        // player is assigned before the task is posted, so the task never sees it unset.
        this.player = player;
        handler.post(() -> webView.addJavascriptInterface(this, NAME));
    }
}
