/*
 * Observer tied to a ControlbarView that passes a ControlbarState to one static method when kind
 * is 0, and a Boolean to another for any other kind.
 */
package app.ui.observers;

import app.controlbar.ControlbarState;

import com.jwplayer.ui.views.ControlbarView;

public final class ControlbarObserver implements androidx.lifecycle.Observer {
    public final int kind;
    public final ControlbarView view;
    public ControlbarObserver(ControlbarView view, int kind) { this.kind = kind; this.view = view;}
    @Override public final void onChanged(Object value) {
        switch (kind) {
            // The value must be a ControlbarState or null, or the cast throws.
            case 0: com.jwplayer.ui.views.ControlbarView.A(view, (ControlbarState) value); return;
            default: com.jwplayer.ui.views.ControlbarView.v(view, (Boolean) value); return;
        }
    }
}
