/*
 * Each player command becomes a script string starting with "playerInstance." and goes through
 * JsExecutor.evaluate with both flags true. resume sends the same script as play. playItem uses
 * only the index and ignores the item and the remaining count. togglePlayback reads the tracker's
 * state field at the moment it is called.
 */
package playback;

import java.util.Locale;

import app.player.PlayerControl;
import player.bridge.PlayerStateTracker;
import playlist.AdSource;
import web.JsExecutor;

/**
 * Sends the player's API calls to the page, as the view models do (playerInstance.*). Toggling
 * pauses while the state tracker reports playing (3) and plays otherwise.
 */
public class DefaultPlaybackController implements PlayerControl {
    /**
     * Only this value makes togglePlayback pause; every other state value makes it play.
     */
    private static final int STATE_PLAYING = 3;

    private final JsExecutor executor;
    private final PlayerStateTracker stateTracker;

    public DefaultPlaybackController(JsExecutor executor, PlayerStateTracker stateTracker) {
        this.executor = executor;
        this.stateTracker = stateTracker;
    }

    /**
     * Callers pass the method name, its arguments and the trailing semicolon, and only the object
     * prefix is added here.
     */
    private void call(String call) {
        executor.evaluate(String.format("playerInstance.%s", call), true, true);
    }

    @Override
    public void play() {
        call("play();");
    }

    @Override
    public void pause() {
        call("pause();");
    }

    @Override
    public void resume() {
        call("play();");
    }

    @Override
    public void stop() {
        call("stop();");
    }

    @Override
    public void seek(double seconds) {
        // Double formatted with %s gives its Double.toString form, so seek(12.5) sends
        // "playerInstance.seek(12.5);".
        call(String.format(Locale.US, "seek(%s);", seconds));
    }

    @Override
    public void togglePlayback() {
        // States such as idle or paused, or any value other than 3, send play().
        if (stateTracker.state == STATE_PLAYING) {
            pause();
        } else {
            play();
        }
    }

    @Override
    public void playItem(AdSource item, int index, int remaining) {
        // For example, index 2 sends "playerInstance.playlistItem(2);" whatever item or remaining
        // holds.
        call(String.format(Locale.US, "playlistItem(%d);", index));
    }
}
