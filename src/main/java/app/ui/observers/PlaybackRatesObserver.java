/*
 * Forwards a Boolean to PlaybackRatesSubmenuView when kind is 0 and a String to VastAdsView for
 * any other kind. The stored target and the value are cast on each change, so a mismatched pairing
 * throws ClassCastException.
 */
package app.ui.observers;

import android.view.ViewGroup;

import com.jwplayer.ui.views.PlaybackRatesSubmenuView;

public final class PlaybackRatesObserver implements androidx.lifecycle.Observer {
    public final int kind;
    public final Object target;
    public PlaybackRatesObserver(ViewGroup target, int kind) { this.kind = kind; this.target = target;}
    @Override public final void onChanged(Object value) {
        switch (kind) {
            case 0: PlaybackRatesSubmenuView.h((PlaybackRatesSubmenuView) target, (Boolean) value); return;
            default: com.jwplayer.ui.views.VastAdsView.l((com.jwplayer.ui.views.VastAdsView) target, (String) value); return;
        }
    }
}
