/*
 * Two calls: whether a cast session is connected, and selecting by index.
 */
package app.player;

/** The cast session as the controls see it. */
public interface CastController {
    boolean isConnected();

    void select(int index);
}
