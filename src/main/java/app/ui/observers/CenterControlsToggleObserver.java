/*
 * Sends each Boolean change to one of two static methods of CenterControlsView, chosen once by
 * kind: 0 picks the first and any other value picks the second.
 */
package app.ui.observers;

import com.jwplayer.ui.views.CenterControlsView;

public final class CenterControlsToggleObserver implements androidx.lifecycle.Observer {
    public final int kind;
    public final CenterControlsView view;
    public CenterControlsToggleObserver(CenterControlsView view, int kind) { this.kind = kind; this.view = view;}
    @Override public final void onChanged(Object value) {
        switch (kind) {
            case 0: CenterControlsView.D(view, (Boolean) value); return;
            default: CenterControlsView.C(view, (Boolean) value); return;
        }
    }
}
