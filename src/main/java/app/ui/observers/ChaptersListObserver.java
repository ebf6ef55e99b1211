/*
 * Routes each observed value to one of five view classes by kind: a List to ChaptersView, a
 * Boolean to ControlbarView, a MenuOption to MenuView, a String to PlaybackRatesSubmenuView, and a
 * Boolean to VastAdsView. Both the target and the value are cast at call time, so each kind needs
 * its matching view and value type.
 */
package app.ui.observers;

import app.options.MenuOption;

import android.view.ViewGroup;

import com.jwplayer.ui.views.MenuView;
import com.jwplayer.ui.views.PlaybackRatesSubmenuView;

public final class ChaptersListObserver implements androidx.lifecycle.Observer {
    public final int kind;
    public final Object target;
    public ChaptersListObserver(ViewGroup target, int kind) { this.kind = kind; this.target = target;}
    @Override public final void onChanged(Object value) {
        switch (kind) {
            case 0: com.jwplayer.ui.views.ChaptersView.o((com.jwplayer.ui.views.ChaptersView) target, (java.util.List) value); return;
            case 1: com.jwplayer.ui.views.ControlbarView.D((com.jwplayer.ui.views.ControlbarView) target, (Boolean) value); return;
            case 2: MenuView.m((MenuView) target, (MenuOption) value); return;
            case 3: PlaybackRatesSubmenuView.j((PlaybackRatesSubmenuView) target, (String) value); return;
            // Every kind from 4 up, and any negative kind, lands here.
            default: com.jwplayer.ui.views.VastAdsView.s((com.jwplayer.ui.views.VastAdsView) target, (Boolean) value); return;
        }
    }
}
