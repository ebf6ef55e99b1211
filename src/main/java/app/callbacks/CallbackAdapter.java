/*
 * Adapts one target object to three callback interfaces, where kind decides what the target is
 * cast to and which call it gets. A target whose type does not match the chosen cast throws a
 * ClassCastException.
 */
package app.callbacks;

import messaging.Channel;
import messaging.Results;

import api.Api;
import api.Payload;

import tasks.CompletionListener;
import tasks.TaskHandle;

public final class CallbackAdapter implements CompletionListener, Channel.Reply, Channel.Handler {
    public final Object target;
    public final int kind;

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onComplete(TaskHandle task) {
        ((Results.Callback) this.target).success(null);
    }

    @Override
    public void dispatch(Object arguments, Channel.Reply reply) {
        // Kind 2 forwards the arguments and reply to Api.Sender.send, and every other kind goes to
        // Api.Host.dispatch.
        switch (kind) {
            default:
                Api.Host.dispatch((Api.Host) this.target, arguments, reply);
            break;
            case 2:
                Api.Sender.send((Api.Sender) this.target, arguments, reply);
            break;
        }
    }

    @Override
    public void success(Object response) {
        // Kind 1 only reads the Payload's value and does nothing with it. Any other kind passes
        // success(null) on and drops the response.
        switch (kind){
            default:
                ((Api.Listener.Callback) this.target).success(null);
            break;
            case 1:
                int value = ((Payload) this.target).value;
            break;
        }
    }
}
