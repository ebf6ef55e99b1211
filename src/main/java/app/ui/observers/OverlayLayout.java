/*
 * ConstraintLayout built in code that fills itself from the item_hoverlay layout; it takes no XML
 * attributes or style.
 */
package app.ui.observers;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;

public final class OverlayLayout extends ConstraintLayout {

    public OverlayLayout(Context context) {
        super(context, null, 0);
        inflate(context, R.layout.item_hoverlay, this);
    }
}
