/*
 * Calls show on every item when visible is true and hide otherwise, in list order; an empty list
 * does nothing.
 */
package helpers;

import java.util.List;

import menu.MenuItem;

/** Shows or hides every menu item of a list. */
public final class MenuItemHelper {
    private MenuItemHelper() {
    }

    public static void notifyVisibility(List<MenuItem> items, boolean visible) {
        for (MenuItem item : items) {
            if (visible) {
                item.show();
            } else {
                item.hide();
            }
        }
    }
}
