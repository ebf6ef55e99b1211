/*
 * Adapts a LiveData observer to one of five handlers, chosen by kind. Kind 0 forwards to
 * ControlsViewModel.onPlaybackRateLabel. Kinds 1 to 3 cast the value and call a static method on
 * CenterControlsView, ControlbarView or ErrorView, and any other kind goes to OverlayView. Both
 * target and value must match the types that the chosen kind expects, or the cast throws
 * ClassCastException on the first change.
 */
package app.observers;

import com.jwplayer.ui.views.CenterControlsView;
import com.jwplayer.ui.views.ControlbarView;
import com.jwplayer.ui.views.ErrorView;
import com.jwplayer.ui.views.OverlayView;

import java.util.List;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

public final class ControlsObserver implements Observer {

    /**
     * Fixed at construction, so every change seen by one instance takes the same branch.
     */
    public final int kind;

    public final Object target;


    public ControlsObserver(Object target,  int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(@Nullable Object value) {
        switch (kind) {
            case 0:
                // ControlsViewModel.bindSources creates this observer with kind 0 on the
                // playback-rate menu's changes.
                ControlsViewModel.onPlaybackRateLabel((ControlsViewModel) target, value);
                return;
            case 1:
                CenterControlsView.A((CenterControlsView) target, (Boolean) value);
                return;
            case 2:
                ControlbarView.B((ControlbarView) target, (List) value);
                return;
            case 3:
                ErrorView.r((ErrorView) target, (String) value);
                return;
            default:
                OverlayView.r((OverlayView) target, (Boolean) value);
        }
    }

}
