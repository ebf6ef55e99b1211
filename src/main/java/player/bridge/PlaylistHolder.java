/*
 * Holds the JS channel, an initially empty list of track specs, and the current spec, which starts
 * null.
 */
package player.bridge;

import web.JsExecutor;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistHolder {
    public final JsExecutor channel;
    final List<TrackSpec> items = new ArrayList<>();
    public TrackSpec currentItem;

    public PlaylistHolder(JsExecutor playerChannel) {
        this.channel = playerChannel;
    }
}
