/*
 * Routes values by kind: Booleans to CaptionsSubmenuView, CenterControlsView and NextUpView for
 * kinds 0 to 2, a List to PlaylistView for kind 3, and a String to VastAdsView for every other
 * kind. Target and value are cast on each call, so each kind needs its matching view class and
 * value type.
 */
package app.ui.observers;

import android.view.ViewGroup;

import com.jwplayer.ui.views.CaptionsSubmenuView;
import com.jwplayer.ui.views.PlaylistView;

public final class PlaylistObserver implements androidx.lifecycle.Observer {
    public final int kind;
    public final Object target;
    public PlaylistObserver(ViewGroup target, int kind) { this.kind = kind; this.target = target;}
    @Override public final void onChanged(Object value) {
        switch (kind) {
            case 0: CaptionsSubmenuView.j((CaptionsSubmenuView) target, (Boolean) value); return;
            case 1: com.jwplayer.ui.views.CenterControlsView.s((com.jwplayer.ui.views.CenterControlsView) target, (Boolean) value); return;
            case 2: com.jwplayer.ui.views.NextUpView.f((com.jwplayer.ui.views.NextUpView) target, (Boolean) value); return;
            case 3: PlaylistView.x((PlaylistView) target, (java.util.List) value); return;
            default: com.jwplayer.ui.views.VastAdsView.r((com.jwplayer.ui.views.VastAdsView) target, (String) value); return;
        }
    }
}
