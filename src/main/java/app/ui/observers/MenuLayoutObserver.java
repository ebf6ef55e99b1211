package app.ui.observers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.jwplayer.ui.views.MenuView;
import com.jwplayer.ui.views.PlaylistView;

public final class MenuLayoutObserver implements androidx.lifecycle.Observer {
    public final int kind;
    public final Object target;
    public MenuLayoutObserver(ViewGroup target, int kind) { this.kind = kind; this.target = target;}
    @Override public final void onChanged(Object value) {
        switch (kind) {
            case 0: {
                // Lays the menu panels out side by side or stacked, scaling two of them by 0.5 or 1.0.
                LinearLayout menu = (MenuView) target;
                Boolean splitValue = (Boolean) value;
                // The menu must contain a ConstraintLayout with this id, or the cast and the
                // constraint calls below fail.
                ConstraintLayout layout = (ConstraintLayout) menu.findViewById(2131362774);
                ConstraintSet constraints = new ConstraintSet();
                constraints.clone(layout);
                // The value must not be null, since unboxing it throws NullPointerException.
                boolean split = splitValue;
                // These connections apply to both layouts. Sides follow ConstraintSet: 3 top, 4
                // bottom, 6 start, 7 end.
                constraints.connect(2131362434, 6, 2131362774, 6, 0);
                constraints.connect(2131362434, 3, menu.getId(), 3, 0);
                constraints.connect(2131362775, 6, menu.getId(), 6, 0);
                float fraction;
                if (split) {
                    // Split: 2131362435 and 2131362776 form a second column starting at
                    // 2131362319, with 2131362435 pinned to the parent's top.
                    constraints.connect(2131362775, 3, 2131362434, 4, 0);
                    constraints.connect(2131362435, 6, 2131362319, 6, 0);
                    constraints.connect(2131362435, 3, ((View) menu.getParent()).getId(), 3, 0);
                    constraints.connect(2131362776, 6, 2131362319, 6, 0);
                    constraints.connect(2131362776, 3, 2131362435, 4, 0);
                    fraction = 0.5F;
                } else {
                    // Stacked: 2131362434, 2131362775, 2131362435 and 2131362776 form one column,
                    // each top on the previous bottom, and 2131362775 and 2131362776 reach the
                    // menu's end.
                    constraints.connect(2131362775, 7, menu.getId(), 7, 0);
                    constraints.connect(2131362775, 3, 2131362434, 4, 0);
                    constraints.connect(2131362435, 6, 2131362774, 6, 0);
                    constraints.connect(2131362435, 3, 2131362775, 4, 0);
                    constraints.connect(2131362776, 6, menu.getId(), 6, 0);
                    constraints.connect(2131362776, 7, menu.getId(), 7, 0);
                    constraints.connect(2131362776, 3, 2131362435, 4, 0);
                    fraction = 1.0F;
                }
                constraints.constrainPercentWidth(2131362776, fraction);
                constraints.constrainPercentWidth(2131362775, fraction);
                constraints.applyTo(layout);
                return;
            }
            default: PlaylistView.u((PlaylistView) target, (java.util.List) value); return;
        }
    }
}
