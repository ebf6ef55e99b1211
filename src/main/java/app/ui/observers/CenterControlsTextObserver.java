/*
 * Forwards changes to a stored CenterControlsView. For kind 0 the value must be a String and for
 * any other kind a Boolean, and each goes to its own static method of that class.
 */
package app.ui.observers;

import com.jwplayer.ui.views.CenterControlsView;

public final class CenterControlsTextObserver implements androidx.lifecycle.Observer {
    public final int kind;
    public final CenterControlsView view;
    public CenterControlsTextObserver(CenterControlsView view, int kind) { this.kind = kind; this.view = view;}
    @Override public final void onChanged(Object value) {
        switch (kind) {
            case 0: CenterControlsView.G(view, (String) value); return;
            default: CenterControlsView.J(view, (Boolean) value); return;
        }
    }
}
