/*
 * Non-instantiable holder whose only member is an empty listener interface.
 */
package ui;

/** The overlay over the controls. */
public final class ControlsOverlay {
    private ControlsOverlay() {
    }

    /** Told about the overlay. */
    public interface Listener {
    }
}
