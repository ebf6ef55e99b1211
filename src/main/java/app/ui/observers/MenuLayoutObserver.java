/*
 * Observer whose kind 0 switches a MenuView's submenu_layout between a two-column split and a
 * single stacked column, based on a Boolean. Other kinds pass a List to PlaylistView. The layout
 * work clones the current constraints, rewires the headers and lists, sets both lists to the same
 * width percentage, and then applies the whole set back in one step.
 */
package app.ui.observers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.jwplayer.ui.views.MenuView;
import com.jwplayer.ui.views.PlaylistView;

import app.R;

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
                // The ids used below name children of this layout, the menu itself and a
                // column-start view inside it.
                ConstraintLayout layout = menu.findViewById(R.id.submenu_layout);
                ConstraintSet constraints = new ConstraintSet();
                // Cloning starts from the layout's present constraints, and connect replaces only
                // the side it names. Any anchor not set in either branch keeps the value copied
                // here.
                constraints.clone(layout);
                // Unboxing here requires a non-null Boolean value.
                boolean split = splitValue;
                // These connections apply to both layouts.
                constraints.connect(R.id.jw_menu_header_primary, ConstraintSet.START, R.id.submenu_layout, ConstraintSet.START, 0);
                constraints.connect(R.id.jw_menu_header_primary, ConstraintSet.TOP, menu.getId(), ConstraintSet.TOP, 0);
                constraints.connect(R.id.submenu_list_primary, ConstraintSet.START, menu.getId(), ConstraintSet.START, 0);
                float fraction;
                if (split) {
                    // Split: the secondary header and list form a second column starting at
                    // the column start, with the secondary header pinned to the parent's top.
                    constraints.connect(R.id.submenu_list_primary, ConstraintSet.TOP, R.id.jw_menu_header_primary, ConstraintSet.BOTTOM, 0);
                    constraints.connect(R.id.jw_menu_header_secondary, ConstraintSet.START, R.id.jw_menu_column_start, ConstraintSet.START, 0);
                    // The secondary header's top anchors to the id of the menu's parent, which is
                    // cast to View.
                    constraints.connect(R.id.jw_menu_header_secondary, ConstraintSet.TOP, ((View) menu.getParent()).getId(), ConstraintSet.TOP, 0);
                    constraints.connect(R.id.submenu_list_secondary, ConstraintSet.START, R.id.jw_menu_column_start, ConstraintSet.START, 0);
                    constraints.connect(R.id.submenu_list_secondary, ConstraintSet.TOP, R.id.jw_menu_header_secondary, ConstraintSet.BOTTOM, 0);
                    fraction = 0.5F;
                } else {
                    // Stacked: the primary header and list, then the secondary header and list,
                    // form one column, each top on the previous bottom, and both lists reach the
                    // menu's end.
                    constraints.connect(R.id.submenu_list_primary, ConstraintSet.END, menu.getId(), ConstraintSet.END, 0);
                    constraints.connect(R.id.submenu_list_primary, ConstraintSet.TOP, R.id.jw_menu_header_primary, ConstraintSet.BOTTOM, 0);
                    constraints.connect(R.id.jw_menu_header_secondary, ConstraintSet.START, R.id.submenu_layout, ConstraintSet.START, 0);
                    constraints.connect(R.id.jw_menu_header_secondary, ConstraintSet.TOP, R.id.submenu_list_primary, ConstraintSet.BOTTOM, 0);
                    constraints.connect(R.id.submenu_list_secondary, ConstraintSet.START, menu.getId(), ConstraintSet.START, 0);
                    constraints.connect(R.id.submenu_list_secondary, ConstraintSet.END, menu.getId(), ConstraintSet.END, 0);
                    constraints.connect(R.id.submenu_list_secondary, ConstraintSet.TOP, R.id.jw_menu_header_secondary, ConstraintSet.BOTTOM, 0);
                    fraction = 1.0F;
                }
                // Both lists get the same fraction of the parent width: 0.5 each when split, so
                // the two columns share the width, or 1.0 each when stacked.
                constraints.constrainPercentWidth(R.id.submenu_list_secondary, fraction);
                constraints.constrainPercentWidth(R.id.submenu_list_primary, fraction);
                // Nothing on screen changes until this call writes the edited constraints to the
                // layout's children.
                constraints.applyTo(layout);
                return;
            }
            // Every kind other than 0 casts the value to List for PlaylistView.
            default: PlaylistView.u((PlaylistView) target, (java.util.List) value); return;
        }
    }
}
