/*
 * Dispatches a LiveData change to one of eight handlers, chosen by kind. Kind 0 makes
 * ControlsViewModel re-read its menus. Kinds 1 to 6 cast the value and call a view method. Any
 * other kind treats the target as a network-request callback and the value as a RequestResult.
 */
package app.observers;

import com.jwplayer.ui.views.CaptionsSubmenuView;
import com.jwplayer.ui.views.ControlbarView;
import com.jwplayer.ui.views.ControlsContainerView;
import com.jwplayer.ui.views.NextUpView;
import com.jwplayer.ui.views.PlaylistFullscreenNextUpView;
import com.jwplayer.ui.views.VastAdsView;
import com.onetrust.otpublishers.headless.Public.OTNetworkRequestCallback;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import media.MediaEntry;

import app.work.RequestResult;

public final class NextUpObserver implements Observer {

    public final int kind;

    public final Object target;


    public NextUpObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(@Nullable Object value) {
        switch (kind) {
            case 0:
                // ControlsViewModel.bindSources creates this observer with kind 0 on the quality
                // menu's state. The value is not used.
                ControlsViewModel.onQualityMenuVisibility((ControlsViewModel) target, value);
                return;
            case 1:
                CaptionsSubmenuView.i((CaptionsSubmenuView) target, (MediaEntry) value);
                return;
            case 2:
                ControlbarView.K((ControlbarView) target, (Double) value);
                return;
            case 3:
                ControlsContainerView.o((ControlsContainerView) target, (Boolean) value);
                return;
            case 4:
                NextUpView.e((NextUpView) target, (Integer) value);
                return;
            case 5:
                ((PlaylistFullscreenNextUpView) target).q((String) value);
                return;
            case 6:
                VastAdsView.f((VastAdsView) target, (Double) value);
                return;
            default: {
                OTNetworkRequestCallback callback = (OTNetworkRequestCallback) target;
                RequestResult result = (RequestResult) value;

                // A null result or an unfinished status produces no call, so the callback runs
                // only once the status is finished. Only SUCCEEDED reports true; any other
                // finished status reports false.
                if (result != null) {
                    RequestResult.Status status = result.getStatus();
                    if (status.isFinished()) {
                        callback.onCompletion(status == RequestResult.Status.SUCCEEDED);
                    }
                }
            }
        }
    }
}
