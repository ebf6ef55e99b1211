/*
 * Routes a LiveData change to one of five handlers, chosen by kind. Kind 0 makes ControlsViewModel
 * re-read its menus after the audio menu's visibility changes. Kinds 1 and 2 call static methods
 * of CastingMenuView and ControlbarView. Kind 3 sets the clickability and accessibility importance
 * of a controls container directly. Any other kind passes a String to VastAdsView.
 */
package app.observers;

import android.view.View;
import android.view.ViewGroup;

import com.jwplayer.ui.views.CastingMenuView;
import com.jwplayer.ui.views.ControlbarView;
import com.jwplayer.ui.views.ControlsContainerView;
import com.jwplayer.ui.views.VastAdsView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.controlbar.ControlbarState;

public final class VisibilityObserver implements Observer {

    public final int kind;

    public final Object target;


    public VisibilityObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(@Nullable Object value) {
        switch (kind) {
            case 0:
                // ControlsViewModel.bindSources creates this observer with kind 0 on the audio
                // menu's visibility.
                ControlsViewModel.onAudioMenuVisibility((ControlsViewModel) target, value);
                return;
            case 1:
                CastingMenuView.r((CastingMenuView) target, (Boolean) value);
                return;
            case 2:
                ControlbarView.C((ControlbarView) target, (ControlbarState) value);
                return;
            case 3: {
                // The target must be a ControlsContainerView. It is held as a ViewGroup because
                // only the generic View calls are needed here.
                ViewGroup container = (ControlsContainerView) target;
                Boolean blocked = (Boolean) value;
                // while true the container takes no clicks and is hidden from accessibility services
                int accessibility;
                // The value is unboxed here, so it must not be null.
                if (blocked) {
                    container.setClickable(false);
                    accessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO;
                } else {
                    accessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES;
                    container.setClickable(true);
                }
                // Applied once after either branch, so the container's clickability and
                // accessibility importance are always updated together.
                container.setImportantForAccessibility(accessibility);
                return;
            }
            default:
                VastAdsView.i((VastAdsView) target, (String) value);
        }
    }
}
