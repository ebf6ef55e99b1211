/*
 * Turns an event name and one to four arguments into a call to the page's mobileSdk.trigger
 * function and runs it through the JS executor. The class also hands back the cue API it was built
 * with.
 */
package player.bridge;

import web.JsExecutor;

public final class JsEventBridge implements EventBridge {
    private final JsExecutor webViewBridge;
    private final CueApi cueApi;

    public JsEventBridge(JsExecutor playerChannel, CueApi cueApi) {
        this.webViewBridge = playerChannel;
        this.cueApi = cueApi;
    }

    /**
     * Arguments are inserted verbatim, so callers pass ready-made JS literals: 'seeking' and
     * 'item1' give trigger('seeking', 'item1');.
     */
    public final void trigger(String jsName, String arg1) {
        String script = String.format("jwplayer.mobileSdk.trigger(%s, %s);", new Object[]{jsName, arg1});
        this.webViewBridge.evaluate(script, true, true);
    }

    public final void trigger(String jsName, String arg1, String arg2) {
        String script = String.format("jwplayer.mobileSdk.trigger(%s, %s, %s);", new Object[]{jsName, arg1, arg2});
        this.webViewBridge.evaluate(script, true, true);
    }

    public final void trigger(String jsName, String arg1, String arg2, String arg3) {
        String script = String.format("jwplayer.mobileSdk.trigger(%s, %s, %s, %s);", new Object[]{jsName, arg1, arg2, arg3});
        this.webViewBridge.evaluate(script, true, true);
    }

    public final void trigger(String jsName, String arg1, String arg2, String arg3, String arg4) {
        String script = String.format("jwplayer.mobileSdk.trigger(%s, %s, %s, %s, %s);", new Object[]{jsName, arg1, arg2, arg3, arg4});
        this.webViewBridge.evaluate(script, true, true);
    }

    public final CueApi getCueApi() {
        return this.cueApi;
    }
}
