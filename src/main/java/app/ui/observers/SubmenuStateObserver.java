/*
 * Hands an AudioTrackOption to AudiotracksSubmenuView when kind is 0 and a Boolean to VastAdsView
 * for any other kind. Target and value are cast on every change, so the pairing made at
 * construction must match.
 */
package app.ui.observers;

import android.view.ViewGroup;

import app.tracks.AudioTrackOption;

public final class SubmenuStateObserver implements androidx.lifecycle.Observer {
    public final int kind;
    public final Object target;
    public SubmenuStateObserver(ViewGroup target, int kind) { this.kind = kind; this.target = target;}
    @Override public final void onChanged(Object value) {
        switch (kind) {
            case 0: com.jwplayer.ui.views.AudiotracksSubmenuView.j((com.jwplayer.ui.views.AudiotracksSubmenuView) target, (AudioTrackOption) value); return;
            default: com.jwplayer.ui.views.VastAdsView.q((com.jwplayer.ui.views.VastAdsView) target, (Boolean) value); return;
        }
    }
}
