/*
 * Formats the index into a setCurrentCaptions call with Locale.US, e.g. 0 gives
 * playerInstance.setCurrentCaptions(0);, and passes it to the executor with no range check.
 */
package app.player;

import java.util.Locale;

import web.JsExecutor;

/** Selects the captions track of the given index on the page. */
public class CaptionController {
    private final JsExecutor executor;

    public CaptionController(JsExecutor executor) {
        this.executor = executor;
    }

    public void selectTrack(int index) {
        executor.evaluate(String.format(Locale.US, "playerInstance.setCurrentCaptions(%d);", index), true, true);
    }
}
