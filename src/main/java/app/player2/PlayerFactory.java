/*
 * Keeps the track selector and bandwidth source it is built with; it overrides no callback, so
 * every MediaSourceEventListener and Player.Listener event it receives falls to the interfaces'
 * empty defaults.
 */
package app.player2;

import bandwidth.BandwidthSource;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/**
 * Hears the media source and player events of one player build.
 */
public final class PlayerFactory implements MediaSourceEventListener, Player.Listener {
    private final DefaultTrackSelector trackSelector;
    private final BandwidthSource bandwidthSource;

    public PlayerFactory(DefaultTrackSelector trackSelector, BandwidthSource bandwidthSource) {
        this.trackSelector = trackSelector;
        this.bandwidthSource = bandwidthSource;
    }
}
