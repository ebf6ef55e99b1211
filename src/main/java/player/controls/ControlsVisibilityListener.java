/*
 * The parameter is a boxed Boolean, so it can be null and unboxing it would then throw.
 */
package player.controls;

/** Told when the controls are shown or hidden. */
public interface ControlsVisibilityListener {
    void onVisibilityChanged(Boolean visible);
}
