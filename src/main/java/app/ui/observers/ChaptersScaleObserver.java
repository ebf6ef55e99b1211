/*
 * Observer whose kind 0 resizes a ChaptersView within its ConstraintLayout parent from a Boolean
 * flag. Kinds 1 and 2, and every other kind, forward the value to ControlbarView, MenuView and
 * PlaylistView static methods.
 */
package app.ui.observers;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.jwplayer.ui.views.ChaptersView;
import com.jwplayer.ui.views.MenuView;
import com.jwplayer.ui.views.PlaylistView;

public final class ChaptersScaleObserver implements androidx.lifecycle.Observer {
    public final int kind;
    public final Object target;
    public ChaptersScaleObserver(ViewGroup target, int kind) { this.kind = kind; this.target = target;}
    @Override public final void onChanged(Object value) {
        switch (kind) {
            case 0: {
                // Scales the chapters view to 0.7 when the flag is set, otherwise back to 1.0.
                ViewGroup chapters = (ChaptersView) target;
                Boolean reducedValue = (Boolean) value;
                // The cast requires the parent to be a ConstraintLayout; a view with no parent yet
                // is left unchanged.
                ConstraintLayout parent = (ConstraintLayout) chapters.getParent();
                if (parent != null) {
                    ConstraintSet constraints = new ConstraintSet();
                    // Cloning copies the parent's current constraints, so applying the set back
                    // changes only this view's height percentage.
                    constraints.clone(parent);
                    // A null flag counts as false and restores full height. For example, true
                    // gives the chapters view 70 percent of the parent's height.
                    boolean reduced = reducedValue != null ? reducedValue.booleanValue() : false;
                    constraints.constrainPercentHeight(chapters.getId(), reduced ? 0.7F : 1.0F);
                    constraints.applyTo(parent);
                }
                return;
            }
            case 1: com.jwplayer.ui.views.ControlbarView.r((com.jwplayer.ui.views.ControlbarView) target, (String) value); return;
            case 2: MenuView.e((MenuView) target, (Boolean) value); return;
            // Kinds from 3 up, and negative ones, go to PlaylistView.
            default: PlaylistView.w((PlaylistView) target, (Boolean) value); return;
        }
    }
}
