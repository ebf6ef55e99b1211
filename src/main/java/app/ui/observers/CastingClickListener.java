/*
 * Routes a click, together with the clicked view, to CastingMenuView when kind is 0 and to
 * ClickableWidget for any other kind.
 */
package app.ui.observers;

import android.view.View;

import com.jwplayer.ui.views.CastingMenuView;

import app.widgets.ClickableWidget;

public final class CastingClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final Object target;
    /**
     * Target may be any Object here; its class is checked only by the cast when a click arrives.
     */
    public CastingClickListener(Object target, int kind) { this.kind = kind; this.target = target;}
    @Override public final void onClick(View v) {
        switch (kind) {
            case 0: CastingMenuView.q((CastingMenuView) target, v); return;
            default: ClickableWidget.handleClick((ClickableWidget) target, v); return;
        }
    }
}
