/*
 * Feeds a CenterControlsState to CenterControlsView when kind is 0 and a Boolean for any other
 * kind. A value of any other type makes the cast throw ClassCastException.
 */
package app.ui.observers;

import com.jwplayer.ui.views.CenterControlsView;

import app.playback.CenterControlsState;

public final class CenterControlsViewObserver implements androidx.lifecycle.Observer {
    public final int kind;
    public final CenterControlsView view;
    public CenterControlsViewObserver(CenterControlsView view, int kind) { this.kind = kind; this.view = view;}
    @Override public final void onChanged(Object value) {
        switch (kind) {
            case 0: CenterControlsView.q(view, (CenterControlsState) value); return;
            default: CenterControlsView.L(view, (Boolean) value); return;
        }
    }
}
