package app.observers;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import player.controls.SourceProvider;
import player.menus.SourceId;
import player.quality.QualityLevels;

/** The quality submenu: its visibility (state) and the quality levels chosen in it (changes). */
public final class QualityMenu implements SourceProvider {
    public final MutableLiveData<Boolean> state = new MutableLiveData<>(false);
    public final MutableLiveData<QualityLevels> changes = new MutableLiveData<>();

    @Override
    public LiveData<Boolean> getMenuVisibility() {
        return state;
    }

    @Override
    public SourceId getId() {
        return SourceId.QUALITY;
    }
}
