/*
 * Observer whose kind 0 shows or hides a ChaptersView directly from a Boolean. Other kinds forward
 * the value to ControlbarView as a Boolean, to MenuView as a String, or, for every kind from 3 up,
 * to PlaylistView as a Boolean.
 */
package app.ui.observers;

import android.view.View;
import android.view.ViewGroup;

import com.jwplayer.ui.views.ChaptersView;
import com.jwplayer.ui.views.MenuView;
import com.jwplayer.ui.views.PlaylistView;

public final class ChaptersVisibilityObserver implements androidx.lifecycle.Observer {
    public final int kind;
    public final Object target;
    public ChaptersVisibilityObserver(ViewGroup target, int kind) { this.kind = kind; this.target = target;}
    @Override public final void onChanged(Object value) {
        switch (kind) {
            case 0: {
                ViewGroup chapters = (ChaptersView) target;
                Boolean visible = (Boolean) value;
                // GONE rather than INVISIBLE, so a hidden chapters view takes up no space in its
                // parent's layout.
                chapters.setVisibility(visible.booleanValue() ? View.VISIBLE : View.GONE);
                return;
            }
            case 1: com.jwplayer.ui.views.ControlbarView.G((com.jwplayer.ui.views.ControlbarView) target, (Boolean) value); return;
            case 2: MenuView.l((MenuView) target, (String) value); return;
            // Negative kinds also reach this branch.
            default: PlaylistView.p((PlaylistView) target, (Boolean) value); return;
        }
    }
}
