/*
 * Routes values by kind: Booleans to AudiotracksSubmenuView and CenterControlsView, a MenuState to
 * MenuView, and an Integer to PlaylistView for any other kind. Each change casts the stored target
 * to the class its kind selects.
 */
package app.ui.observers;

import android.view.ViewGroup;

import com.jwplayer.ui.views.AudiotracksSubmenuView;
import com.jwplayer.ui.views.MenuView;
import com.jwplayer.ui.views.PlaylistView;

import app.menu.MenuState;

public final class ViewCountObserver implements androidx.lifecycle.Observer {
    public final int kind;
    public final Object target;
    public ViewCountObserver(ViewGroup target, int kind) { this.kind = kind; this.target = target;}
    @Override public final void onChanged(Object value) {
        switch (kind) {
            case 0: AudiotracksSubmenuView.i((AudiotracksSubmenuView) target, (Boolean) value); return;
            case 1: com.jwplayer.ui.views.CenterControlsView.F((com.jwplayer.ui.views.CenterControlsView) target, (Boolean) value); return;
            case 2: MenuView.f((MenuView) target, (MenuState) value); return;
            // The Integer stays boxed, so a null value is passed on as null.
            default: PlaylistView.o((PlaylistView) target, (Integer) value); return;
        }
    }
}
