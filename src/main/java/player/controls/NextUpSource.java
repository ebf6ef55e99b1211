/*
 * Single callback that takes a primitive flag, so it can never receive null.
 */
package player.controls;

/** Told whether the controls are shown with no ad running. */
public interface NextUpSource {
    void onControlsShown(boolean shown);
}
