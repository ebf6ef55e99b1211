/*
 * Routes each observed value to a static method of one of seven player view classes, picked by the
 * kind fixed at construction. The target is stored as Object and cast on every change, so the
 * target passed in must be an instance of the class that kind selects, or the cast throws
 * ClassCastException.
 */
package app.ui.observers;

import android.view.ViewGroup;

import com.jwplayer.ui.views.CaptionsSubmenuView;
import com.jwplayer.ui.views.PlaylistView;

public final class CaptionsObserver implements androidx.lifecycle.Observer {
    /**
     * Kinds 0 to 5 each pick one view class; every other value, negative ones included, selects
     * the VastAdsView branch.
     */
    public final int kind;
    public final Object target;
    public CaptionsObserver(ViewGroup target, int kind) { this.kind = kind; this.target = target;}
    @Override public final void onChanged(Object value) {
        switch (kind) {
            // Casting the value does not unbox it, so a null change arrives at the view method as
            // null.
            case 0: CaptionsSubmenuView.f((CaptionsSubmenuView) target, (java.util.List) value); return;
            case 1: com.jwplayer.ui.views.CenterControlsView.E((com.jwplayer.ui.views.CenterControlsView) target, (Boolean) value); return;
            case 2: com.jwplayer.ui.views.ControlbarView.J((com.jwplayer.ui.views.ControlbarView) target, (Boolean) value); return;
            case 3: com.jwplayer.ui.views.ControlsContainerView.r((com.jwplayer.ui.views.ControlsContainerView) target, (Boolean) value); return;
            case 4: com.jwplayer.ui.views.NextUpView.c((com.jwplayer.ui.views.NextUpView) target, (String) value); return;
            case 5: com.jwplayer.ui.views.PlaylistView.r((PlaylistView) target, (Boolean) value); return;
            default: com.jwplayer.ui.views.VastAdsView.u((com.jwplayer.ui.views.VastAdsView) target, (Double) value); return;
        }
    }
}
