/*
 * Sends each click, with the clicked view, to ControlbarView for kind 0 or to MenuView for any
 * other kind. The target must be of the class that kind selects, because the cast happens on each
 * click.
 */
package app.ui.observers;

import android.view.View;
import android.view.ViewGroup;

public final class ControlbarMenuClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final Object target;
    public ControlbarMenuClickListener(ViewGroup target, int kind) { this.kind = kind; this.target = target;}
    @Override public final void onClick(View v) {
        switch (kind) {
            case 0: com.jwplayer.ui.views.ControlbarView.M((com.jwplayer.ui.views.ControlbarView) target, v); return;
            default: com.jwplayer.ui.views.MenuView.j((com.jwplayer.ui.views.MenuView) target, v); return;
        }
    }
}
