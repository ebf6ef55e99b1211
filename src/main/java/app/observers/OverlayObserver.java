/*
 * Routes a LiveData change to one of six handlers, chosen by kind. Kind 0 makes ControlsViewModel
 * re-read its menus after the playback-rate menu's visibility changes. Kinds 1 to 4 pass a Boolean
 * to a static method of CastingMenuView, CenterControlsView, ControlbarView or QualitySubmenuView,
 * and any other kind passes a Boolean to VastAdsView.
 */
package app.observers;

import com.jwplayer.ui.views.CastingMenuView;
import com.jwplayer.ui.views.CenterControlsView;
import com.jwplayer.ui.views.ControlbarView;
import com.jwplayer.ui.views.QualitySubmenuView;
import com.jwplayer.ui.views.VastAdsView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

public final class OverlayObserver implements Observer {

    public final int kind;

    public final Object target;


    public OverlayObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(@Nullable Object value) {
        switch (kind) {
            case 0:
                // The value is ignored, because refreshSources() reads each menu's visibility
                // itself.
                ControlsViewModel.onRateMenuVisibility((ControlsViewModel) target, value);
                return;
            case 1:
                CastingMenuView.p((CastingMenuView) target, (Boolean) value);
                return;
            case 2:
                CenterControlsView.I((CenterControlsView) target, (Boolean) value);
                return;
            case 3:
                ControlbarView.o((ControlbarView) target, (Boolean) value);
                return;
            case 4:
                QualitySubmenuView.j((QualitySubmenuView) target, (Boolean) value);
                return;
            default:
                VastAdsView.c((VastAdsView) target, (Boolean) value);
        }
    }
}
