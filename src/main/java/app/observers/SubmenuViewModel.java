/*
 * Base of the settings submenus: subclasses fill items, selected and available, while visibility
 * comes from the base class. state and getMenuVisibility both read that visibility, and changes is
 * the selected LiveData itself, so whatever is set in selected reaches changes observers.
 */
package app.observers;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import menu.MenuContext;
import player.controls.SourceProvider;
import player.events.ErrorEventDispatcher;
import player.menus.SourceId;
import ui.MenuType;

/**
 * A settings submenu: its items, the selected one and whether there is a choice. Its state is
 * its visibility; its changes are the selection.
 */
public abstract class SubmenuViewModel<T> extends VisibilityViewModel implements SourceProvider {
    protected final MutableLiveData<List<T>> items = new MutableLiveData<>();
    protected final MutableLiveData<T> selected = new MutableLiveData<>();
    protected final MutableLiveData<Boolean> available = new MutableLiveData<>();
    public final LiveData<Boolean> state;
    public final LiveData<T> changes;
    private final MenuType menuType;
    protected final MenuContext menuContext;

    public SubmenuViewModel(ErrorEventDispatcher uiEvents, MenuType menuType, MenuContext menuContext) {
        super(uiEvents);
        this.menuType = menuType;
        this.menuContext = menuContext;
        // Read once in the constructor; state keeps this object even if getVisibility later
        // returned another.
        this.state = getVisibility();
        this.changes = selected;
    }

    public abstract LiveData<Boolean> getTracksAvailable();

    public void clearSelection() {
        // Sets null, so observers of changes see an empty selection.
        selected.setValue(null);
    }

    @Override
    public LiveData<Boolean> getMenuVisibility() {
        return getVisibility();
    }

    @Override
    public SourceId getId() {
        // Only the audio-tracks submenu type maps to AUDIO_TRACKS; every other type, not just
        // captions, reports CAPTIONS.
        return menuType == MenuType.SETTINGS_AUDIOTRACKS_SUBMENU ? SourceId.AUDIO_TRACKS : SourceId.CAPTIONS;
    }
}
