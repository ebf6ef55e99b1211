/*
 * A Runnable that carries one deferred call as four untyped fields plus a kind selector.
 * EventDispatcher.dispatch builds it with kind 0 and posts it to its Handler.
 */
package player.events;

import models.Payload;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Set;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object receiver, event, listeners, payload;

    public DispatchTask(Object receiver, Object event, Object listeners, Object payload, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.event = event;
        this.listeners = listeners;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Kind 0 replays deliver on the dispatcher. Any other kind casts the same fields to other
        // types for a static call, so what each field means depends on kind, and a mismatch throws
        // ClassCastException.
        switch (kind) {
            case 0:
                ((EventDispatcher) this.receiver).deliver(
                        (Enum) this.event,
                        (Set) this.listeners,
                        (Payload) this.payload
                );
                return;
            default:
                io.flutter.plugins.firebase.core.d_2.m(
                        (io.flutter.plugins.firebase.core.d_2) this.receiver,
                        (io.flutter.plugins.firebase.core.e_2.e_3) this.event,
                        (String) this.listeners,
                        (TaskCompletionSource) this.payload);
        }
    }
}
