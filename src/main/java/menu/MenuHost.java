/*
 * Plain holder of the controls' menu items and open-state flags. The flags are public and
 * unchecked, so several can be true at once, and the two setters only store their argument.
 */
package menu;

import java.util.ArrayList;
import java.util.Collection;

/** Holds the controls' menu items and what is open over the controls. */
public class MenuHost {
    public final Collection<MenuItem> menuItems = new ArrayList<>();
    public boolean settingsOpen;
    public boolean submenuOpen;
    public boolean overlayShown;
    public boolean dialogShown;
    public boolean keepVisible;
    public boolean controlsLocked;
    public boolean castMenuShown;

    public void setControlsLocked(boolean locked) {
        this.controlsLocked = locked;
    }

    public void onCastVisibilityChanged(boolean shown) {
        this.castMenuShown = shown;
    }

    /** A menu item told when autoplay is turned on or off. */
    public interface VisibilityListener {
        void onAutoplayChanged(boolean autoplay);
    }
}
