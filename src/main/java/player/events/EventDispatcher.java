/*
 * Keeps one listener set per enum constant and defers delivery to a Handler. addListener and
 * removeListener check the listener against the constant's getEventClass, then edit the set keyed
 * by ordinal. dispatch posts a DispatchTask only when that set is non-empty, and the task later
 * calls the subclass's deliver with the live set and the payload.
 */
package player.events;

import models.Payload;
import core.EventData;

import app.event.PlayerEvent;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class EventDispatcher<T extends Enum<T> & PlayerEvent> implements ListenerHost<T> {

    private final android.os.Handler handler;

    /**
     * Entries are created on the first add or remove for an ordinal and are never taken out.
     * CopyOnWriteArraySet lets deliver iterate a snapshot while listeners change.
     */
    private final Map<Integer, CopyOnWriteArraySet<EventData>> listenersByType;

    public EventDispatcher(Handler eventHandler) {
        this.listenersByType = new HashMap<>();
        this.handler = eventHandler;
    }

    private static void checkListenerType(Enum event, EventData listener) {
        Class<?> clazz = ((PlayerEvent) event).getEventClass();
        if (!clazz.isInstance(listener)) {
            // A null listener fails isInstance and then throws NullPointerException from getClass
            // instead of this message.
            throw new RuntimeException(listener.getClass().getSimpleName() + " must implement the " + clazz.getSimpleName() + " interface!");
        }
    }

    private void ensureListenerSet(int eventOrdinal) {
        if (this.listenersByType.get(eventOrdinal) == null) {
            this.listenersByType.put(Integer.valueOf(eventOrdinal), new CopyOnWriteArraySet());
        }
    }

    public final void dispatch(T event, Payload payload) {
        CopyOnWriteArraySet<EventData> listeners = this.listenersByType.get(event.ordinal());
        // With no listeners the payload is dropped, not queued, so an event dispatched before
        // anyone registers is never seen.
        if (listeners != null && listeners.size() != 0) {
            this.handler.post(new DispatchTask(this, event, listeners, payload, 0));
        }
    }

    abstract void deliver(T event, Set<EventData> listeners, Payload payload);

    public final boolean addListener(T event, EventData listener) {
        checkListenerType(event, listener);
        int ordinal = event.ordinal();
        ensureListenerSet(ordinal);
        return Objects.requireNonNull(this.listenersByType.get(ordinal)).add(listener);
    }

    public final boolean removeListener(T event, EventData listener) {
        checkListenerType(event, listener);
        int ordinal = event.ordinal();
        ensureListenerSet(ordinal);
        // Removing for an ordinal with no set creates an empty one and returns false; a listener
        // that is not present also returns false.
        return Objects.requireNonNull(this.listenersByType.get(ordinal)).remove(listener);
    }
}
