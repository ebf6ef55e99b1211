/*
 * Builds a script call from the index with Locale.US, so digits stay ASCII, e.g. 2 gives
 * playerInstance.setCurrentAudioTrack(2);, and hands it to the executor with no range check.
 */
package app.player;

import java.util.Locale;

import web.JsExecutor;

/** Selects the audio track of the given index on the page. */
public class AudioTrackController {
    private final JsExecutor executor;

    public AudioTrackController(JsExecutor executor) {
        this.executor = executor;
    }

    public void selectTrack(int index) {
        executor.evaluate(String.format(Locale.US, "playerInstance.setCurrentAudioTrack(%d);", index), true, true);
    }
}
