/*
 * Static helper with no instances; it passes the same shown flag to every source in list order.
 */
package player.util;

import java.util.List;

import player.controls.NextUpSource;

/** Tells each source whether the controls are shown. */
public final class SourceNotifier {
    private SourceNotifier() {
    }

    public static void notifySources(List<NextUpSource> sources, boolean shown) {
        // An empty list does nothing; a null list throws NullPointerException.
        for (NextUpSource source : sources) {
            source.onControlsShown(shown);
        }
    }
}
