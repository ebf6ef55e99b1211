/*
 * Turns each levels event into a new QualityLevels value pushed to changes, and offers the
 * visibility flag, false at start, as the quality menu source.
 */
package app.observers;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import events.LevelsEvent;
import player.controls.SourceProvider;
import player.menus.SourceId;
import player.quality.QualityLevels;

/** The quality submenu: its visibility (state) and the quality levels offered in it (changes). */
public final class QualityMenu implements SourceProvider, payload.LevelsEvent {
    public final MutableLiveData<Boolean> state = new MutableLiveData<>(false);
    public final MutableLiveData<QualityLevels> changes = new MutableLiveData<>();

    @Override
    public void onLevels(LevelsEvent data) {
        // setValue delivers to observers at once and, as LiveData requires, must run on the main
        // thread.
        changes.setValue(new QualityLevels(data.getLevels()));
    }

    @Override
    public LiveData<Boolean> getMenuVisibility() {
        return state;
    }

    @Override
    public SourceId getId() {
        return SourceId.QUALITY;
    }
}
