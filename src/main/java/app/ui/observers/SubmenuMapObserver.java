/*
 * Routes a Boolean to AudiotracksSubmenuView for kind 0, a HashMap to MenuView for kind 1, and a
 * Boolean to PlaylistView for every other kind. Target and value are cast on each change.
 */
package app.ui.observers;

import android.view.ViewGroup;

import com.jwplayer.ui.views.PlaylistView;

public final class SubmenuMapObserver implements androidx.lifecycle.Observer {
    public final int kind;
    public final Object target;
    public SubmenuMapObserver(ViewGroup target, int kind) { this.kind = kind; this.target = target;}
    @Override public final void onChanged(Object value) {
        switch (kind) {
            case 0: com.jwplayer.ui.views.AudiotracksSubmenuView.h((com.jwplayer.ui.views.AudiotracksSubmenuView) target, (Boolean) value); return;
            // The value must be a HashMap or one of its subclasses; any other Map implementation
            // fails the cast.
            case 1: com.jwplayer.ui.views.MenuView.i((com.jwplayer.ui.views.MenuView) target, (java.util.HashMap) value); return;
            default: PlaylistView.v((PlaylistView) target, (Boolean) value); return;
        }
    }
}
