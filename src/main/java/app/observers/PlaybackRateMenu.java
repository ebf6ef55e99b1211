package app.observers;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import player.controls.SourceProvider;
import player.menus.SourceId;

/** The playback-rate submenu: its visibility and the rate label chosen in it (changes). */
public final class PlaybackRateMenu implements SourceProvider {
    public final MutableLiveData<Boolean> visibility = new MutableLiveData<>(false);
    public final MutableLiveData<String> changes = new MutableLiveData<>();

    @Override
    public LiveData<Boolean> getMenuVisibility() {
        return visibility;
    }

    @Override
    public SourceId getId() {
        return SourceId.PLAYBACK_RATES;
    }
}
