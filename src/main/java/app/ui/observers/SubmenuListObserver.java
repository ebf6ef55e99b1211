/*
 * Passes a List to AudiotracksSubmenuView when kind is 0 and a Boolean to VastAdsView for any
 * other kind. Both the target and the value are cast each time a change arrives.
 */
package app.ui.observers;

import android.view.ViewGroup;

public final class SubmenuListObserver implements androidx.lifecycle.Observer {
    public final int kind;
    public final Object target;
    public SubmenuListObserver(ViewGroup target, int kind) { this.kind = kind; this.target = target;}
    @Override public final void onChanged(Object value) {
        switch (kind) {
            case 0: com.jwplayer.ui.views.AudiotracksSubmenuView.g((com.jwplayer.ui.views.AudiotracksSubmenuView) target, (java.util.List) value); return;
            default: com.jwplayer.ui.views.VastAdsView.o((com.jwplayer.ui.views.VastAdsView) target, (Boolean) value); return;
        }
    }
}
