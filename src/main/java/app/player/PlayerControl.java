/*
 * Pure command interface with no state; playItem hands over an AdSource with its index and a
 * remaining count.
 */
package app.player;

import playlist.AdSource;

/** The player's controls API, as the UI and the ad player use it. Times are in seconds. */
public interface PlayerControl {
    void play();

    void pause();

    void resume();

    void stop();

    void seek(double seconds);

    void togglePlayback();

    void playItem(AdSource item, int index, int remaining);
}
