/*
 * Two calls, show and hide, that MenuItemHelper applies to whole lists.
 */
package menu;

/** An item of the controls that the menu host shows and hides. */
public interface MenuItem {
    void show();

    void hide();
}
