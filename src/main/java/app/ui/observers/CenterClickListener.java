/*
 * Click listener that passes the clicked view to CenterControlsView, NextUpView or PlaylistView,
 * chosen by kind. The target is cast on each click, so it must be an instance of the class that
 * kind selects.
 */
package app.ui.observers;

import android.view.View;
import android.view.ViewGroup;

import com.jwplayer.ui.views.CenterControlsView;
import com.jwplayer.ui.views.NextUpView;
import com.jwplayer.ui.views.PlaylistView;

public final class CenterClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final Object target;
    public CenterClickListener(ViewGroup target, int kind) { this.kind = kind; this.target = target;}
    @Override public final void onClick(View v) {
        switch (kind) {
            case 0: CenterControlsView.z((CenterControlsView) target, v); return;
            case 1: NextUpView.d((NextUpView) target, v); return;
            // Any kind other than 0 or 1 reaches the PlaylistView branch.
            default: PlaylistView.s((PlaylistView) target, v); return;
        }
    }
}
