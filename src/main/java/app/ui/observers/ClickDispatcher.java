/*
 * Click listener that forwards the clicked view to ControlsContainerView when kind is 0 and to
 * NextUpView for every other kind. The stored target is cast at click time.
 */
package app.ui.observers;

import android.view.View;
import android.view.ViewGroup;

// ─── Click listeners (implement View.OnClickListener) ────────────────────────

public final class ClickDispatcher implements android.view.View.OnClickListener {
    /**
     * Set once at construction; only 0 is told apart from the rest.
     */
    public final int kind;
    public final Object target;
    public ClickDispatcher(ViewGroup target, int kind) { this.kind = kind; this.target = target;}
    @Override public final void onClick(View v) {
        switch (kind) {
            case 0: com.jwplayer.ui.views.ControlsContainerView.q((com.jwplayer.ui.views.ControlsContainerView) target, v);   return;
            default: com.jwplayer.ui.views.NextUpView.a((com.jwplayer.ui.views.NextUpView) target, v); return;
        }
    }
}
