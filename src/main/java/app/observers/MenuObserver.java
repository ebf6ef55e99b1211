/*
 * Routes a LiveData change to one of six handlers, chosen by kind. Kind 0 goes to
 * ControlsViewModel.onAudioTrackSelected. Kinds 1 to 4 go to static methods of CenterControlsView,
 * ControlbarView, ErrorView and OverlayView, and every other kind goes to QualitySubmenuView. Each
 * branch casts both target and value, so a kind that does not match the objects passed in fails
 * with ClassCastException on the first change.
 */
package app.observers;

import com.jwplayer.ui.views.CenterControlsView;
import com.jwplayer.ui.views.ControlbarView;
import com.jwplayer.ui.views.ErrorView;
import com.jwplayer.ui.views.OverlayView;
import com.jwplayer.ui.views.QualitySubmenuView;

import java.util.List;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import player.quality.QualityLevels;

public final class MenuObserver implements Observer {

    /**
     * Fixed at construction, so one instance always takes the same branch.
     */
    public final int kind;

    public final Object target;


    public MenuObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(@Nullable Object value) {
        switch (kind) {
            // ControlsViewModel uses kind 0 for audio menu changes, which runs onAudioTrackSelected. Any kind
            // above 4 is treated as a QualitySubmenuView target.
            case 0:
                ControlsViewModel.onAudioTrackSelected((ControlsViewModel) target, value);
                return;
            case 1:
                CenterControlsView.x((CenterControlsView) target, (Boolean) value);
                return;
            case 2:
                ControlbarView.E((ControlbarView) target, (List) value);
                return;
            case 3:
                ErrorView.o((ErrorView) target, (Boolean) value);
                return;
            case 4:
                OverlayView.o((OverlayView) target, (String) value);
                return;
            default:
                // The default branch also catches negative kinds, not only kinds above 4.
                QualitySubmenuView.i((QualitySubmenuView) target, (QualityLevels) value);
        }
    }

}
