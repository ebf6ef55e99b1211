/*
 * Passes each Boolean change, with the stored CenterControlsView, to one static method of that
 * class for kind 0 and another for any other kind. Only the value is cast, since the view field is
 * already typed.
 */
package app.ui.observers;

import com.jwplayer.ui.views.CenterControlsView;

public final class CenterControlsStateObserver implements androidx.lifecycle.Observer {
    public final int kind;
    public final CenterControlsView view;
    public CenterControlsStateObserver(CenterControlsView view, int kind) { this.kind = kind; this.view = view;}
    @Override public final void onChanged(Object value) {
        switch (kind) {
            case 0: CenterControlsView.B(view, (Boolean) value); return;
            default: CenterControlsView.p(view, (Boolean) value); return;
        }
    }
}
