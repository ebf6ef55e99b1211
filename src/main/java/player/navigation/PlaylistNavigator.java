/*
 * Builds a one-line script call from an index and hands it to the executor to run on the page.
 */
package player.navigation;

import java.util.Locale;

import web.JsExecutor;

/** Plays the playlist item of the given index on the page. */
public class PlaylistNavigator {
    private final JsExecutor executor;

    public PlaylistNavigator(JsExecutor executor) {
        this.executor = executor;
    }

    public void playIndex(int index) {
        // Locale.US keeps the index in ASCII digits whatever the device locale, so 3 always yields
        // playlistItem(3); the index is not range-checked.
        executor.evaluate(String.format(Locale.US, "playerInstance.playlistItem(%d);", index), true, true);
    }
}
