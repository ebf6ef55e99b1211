/*
 * Sends related-feed events to the page's player by evaluating JavaScript strings through the
 * executor.
 */
package related;

import web.JsExecutor;

public final class RelatedWebBridge {
    private final JsExecutor webView;

    public RelatedWebBridge(JsExecutor webView) {
        this.webView = webView;
    }

    public final void triggerRelatedReady() {
        this.webView.evaluate("playerInstance.trigger('relatedReady', {});", true, true);
    }

    public final void trigger(String eventType, String jsonData) {
        // eventType goes inside single quotes and jsonData is inserted raw, so jsonData must
        // already be a valid JavaScript object literal.
        this.webView.evaluate("playerInstance.plugins.related.trigger('" + eventType + "'," + jsonData + ");", true, true);
    }
}
