/*
 * Casts the target by kind, b0_2 for kind 1 and I_2 for every other kind, so a wrong pairing
 * throws ClassCastException; either path calls setQuery with an empty query and true.
 */
package app.ui.listeners;

import androidx.appcompat.widget.SearchView;

import com.onetrust.otpublishers.headless.UI.fragment.I_2;
import com.onetrust.otpublishers.headless.UI.fragment.b0_2;

/**
 * one close listener class for the consent screens' search fields; kind 1 is the vendor list's,
 * kind 2 the SDK list's: closing the search clears its text, so the list shows all entries again
 */
public final class SearchViewListener implements SearchView.OnCloseListener {
    public final Object target;
    public final int kind;

    public SearchViewListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean onClose() {
        switch (this.kind) {
            case 1:
                ((b0_2) this.target).a1().a.j.setQuery("", true);
                // false leaves SearchView to carry out its own default close as well.
                return false;
            default:
                ((I_2) this.target).C0.a.i.setQuery("", true);
                return false;
        }
    }
}
