package player.events;

import app.event.PlayerEvent;

/**
 * Common type of hosts for listeners of a common {@link PlayerEvent}
 * type.
 *
 * @param <T> The listener's event enumeration type.
 */
public interface ListenerHost<T extends Enum<T> &  PlayerEvent> {
}
