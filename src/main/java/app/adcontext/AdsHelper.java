/*
 * Holds the keep-screen-on window flag from construction until stop; stop first stops the player,
 * then clears the flag, so an instance never stopped leaves the screen kept on.
 */
package app.adcontext;

import android.view.Window;
import android.view.WindowManager;

import core.PlayerCore;

/**
 * Keeps the screen on while the player runs its ads and content; stop ends the playback and lets
 * the screen sleep again.
 */
class AdsHelper {
    private final PlayerCore player;
    private final Window window;

    AdsHelper(PlayerCore player, Window window) {
        this.player = player;
        this.window = window;
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    void stop() {
        player.stop();
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
