/*
 * Pairs an observable LiveData visibility with the SourceId that identifies the submenu.
 */
package player.controls;

import androidx.lifecycle.LiveData;

import player.menus.SourceId;

/** A submenu whose visibility the controls follow. */
public interface SourceProvider {
    LiveData<Boolean> getMenuVisibility();

    SourceId getId();
}
