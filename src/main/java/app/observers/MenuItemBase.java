/*
 * Base for menu items that add themselves to the MenuHost's menuItems while attached and remove
 * themselves on detach, and whose visibility is forced off while disabled is set.
 */
package app.observers;

import config.AdConfig;

import menu.MenuContext;
import menu.MenuHost;
import menu.MenuItem;


import player.events.ErrorEventDispatcher;

public abstract class MenuItemBase extends MenuItemViewModel implements MenuHost.VisibilityListener, MenuItem {
    protected boolean disabled = false;

    protected MenuHost menuHost;

    public MenuItemBase(ErrorEventDispatcher errorEventDispatcher,
                        MenuContext menuContext, AdConfig playerConfig, MenuHost menuHost) {
        super(errorEventDispatcher, menuContext, playerConfig);
        this.menuHost = menuHost;
    }

    @Override
    public void attach(AdConfig adConfig) {
        super.attach(adConfig);
        menuHost.menuItems.add(this);
    }

    @Override
    public void detach() {
        super.detach();
        menuHost.menuItems.remove(this);
    }

    @Override
    public void release() {
        super.release();
        // Cleared after super.release(), so a detach reached from there can still remove this item
        // from the host.
        menuHost = null;
    }

    @Override
    public void setVisibility(Boolean visible) {
        // visible must be non-null because it is unboxed; with disabled set, show() still leaves
        // the item hidden.
        super.setVisibility(visible && !disabled);
    }

    @Override
    public final void hide() {
        this.setVisibility(false);
    }

    @Override
    public final void show() {
        this.setVisibility(true);
    }
}
