/*
 * Routes values by kind: a Bitmap to ControlbarView, a Boolean to MenuView, a List to
 * PlaybackRatesSubmenuView, and a Boolean to VastAdsView for every kind from 3 up or below 0. Each
 * change casts the stored target to the selected view class, so the pairing made at construction
 * must match.
 */
package app.ui.observers;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.jwplayer.ui.views.PlaybackRatesSubmenuView;

// ─── Value observers (implement Observer) ────────────────────────────────────

public final class ViewStateObserver implements androidx.lifecycle.Observer {
    public final int kind;
    public final Object target;
    public ViewStateObserver(ViewGroup target, int kind) { this.kind = kind; this.target = target;}
    @Override public final void onChanged(Object value) {
        switch (kind) {
            // The value must be a Bitmap or null for this cast to succeed.
            case 0:  com.jwplayer.ui.views.ControlbarView.q((com.jwplayer.ui.views.ControlbarView) target, (Bitmap) value); return;
            case 1:  com.jwplayer.ui.views.MenuView.h((com.jwplayer.ui.views.MenuView) target, (Boolean) value); return;
            case 2:  PlaybackRatesSubmenuView.f((PlaybackRatesSubmenuView) target, (java.util.List) value); return;
            default: com.jwplayer.ui.views.VastAdsView.h((com.jwplayer.ui.views.VastAdsView) target, (Boolean) value); return;
        }
    }
}
