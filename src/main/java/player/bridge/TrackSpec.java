/*
 * Holds a label, an enabled flag and the varargs source array, stored as passed without a copy.
 */
package player.bridge;

import media.SourceSpec;

public final class TrackSpec {
    public final String label;
    public final SourceSpec[] sources;
    public final boolean enabled;

    TrackSpec(String label, boolean enabled, SourceSpec... sources) {
        this.label = label;
        this.sources = sources;
        this.enabled = enabled;
    }
}
