/*
 * Lets one Observer class serve several targets: the constructor fixes a target object and an
 * integer kind, and each change is cast to the type that kind expects and passed to a method of
 * the target's class.
 */
package app.observers;

import androidx.lifecycle.Observer;

import com.jwplayer.ui.views.CaptionsSubmenuView;
import com.jwplayer.ui.views.CenterControlsView;
import com.jwplayer.ui.views.NextUpView;
import com.jwplayer.ui.views.PlaylistFullscreenNextUpView;
import com.jwplayer.ui.views.VastAdsView;

public final class ViewObserver implements Observer {
    public final Object target;
    public final int kind;


    public ViewObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        // Kinds 0 to 4 each pick a target type, and any other kind goes to VastAdsView; target and
        // value must have the types the chosen case casts to, or ClassCastException is thrown.
        switch(this.kind) {
            case 0:
                PlayerViewModel.updatePlayerReady((PlayerViewModel)this.target, (Boolean)value);
                return;
            case 1:
                CaptionsSubmenuView.h((CaptionsSubmenuView)this.target, (Boolean)value);
                break;
            case 2:
                CenterControlsView.v((CenterControlsView)this.target, (String)value);
                return;
            case 3:
                NextUpView.g((NextUpView)this.target, (String)value);
                break;
            case 4:
                ((PlaylistFullscreenNextUpView)this.target).r((String)value);
                break;
            default:
                VastAdsView.e((VastAdsView)this.target, (String)value);
        }

    }
}
