package related;

import web.PlayerWebView;

public final class RelatedWebBridge {
    private final PlayerWebView webView;

    public RelatedWebBridge(PlayerWebView webView) {
        this.webView = webView;
    }

    public final void triggerRelatedReady() {
        this.webView.evaluateScript("playerInstance.trigger('relatedReady', {});", true, true);
    }

    /**
     * jsonData is spliced in as a JavaScript argument, so it must be a complete JSON value.
     */
    public final void trigger(String eventType, String jsonData) {
        this.webView.evaluateScript("playerInstance.plugins.related.trigger('" + eventType + "'," + jsonData + ");", true, true);
    }
}
