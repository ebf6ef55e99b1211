/*
 * Holds a map of pluggable components keyed by player component, plus two nested interfaces for
 * the playlist screen.
 */
package ui;

import java.util.EnumMap;
import java.util.Map;

import player.PlayerComponent;

/** The player UI's pluggable components, and the playlist screen's parts the control bar uses. */
public final class UiComponents {
    /**
     * EnumMap iterates in the enum's declared order and rejects a null key.
     */
    public final Map<PlayerComponent, Object> components = new EnumMap<>(PlayerComponent.class);

    /** Holds the playlist screen's components. */
    public interface PlaylistSource {
    }

    /** The fullscreen playlist screen: whether it is up, and entering or leaving it. */
    public interface PlaylistToggle {
        boolean isActive();

        void setActive(boolean active);

        void enter();

        void exit();
    }
}
