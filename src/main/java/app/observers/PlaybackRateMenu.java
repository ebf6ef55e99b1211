/*
 * Formats each playback-rate event into the changes label and offers its visibility, false at
 * start, as the menu source for the playback-rate id.
 */
package app.observers;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.math.BigDecimal;

import events.PlaybackRateEvent;
import payload.PlaybackRateChangedEvent;
import player.controls.SourceProvider;
import player.menus.SourceId;

/** The playback-rate submenu: its visibility and the label of the current rate (changes), e.g. 1.5x. */
public final class PlaybackRateMenu implements SourceProvider, PlaybackRateChangedEvent {
    public final MutableLiveData<Boolean> visibility = new MutableLiveData<>(false);
    public final MutableLiveData<String> changes = new MutableLiveData<>();

    @Override
    public void onPlaybackRateChanged(PlaybackRateEvent data) {
        // Going through BigDecimal drops trailing zeros without exponent form: 1.0 gives 1x, 1.25
        // gives 1.25x, and 10.0 gives 10x rather than 1E+1x.
        changes.setValue(BigDecimal.valueOf(data.getPlaybackRate()).stripTrailingZeros().toPlainString() + "x");
    }

    @Override
    public LiveData<Boolean> getMenuVisibility() {
        return visibility;
    }

    @Override
    public SourceId getId() {
        return SourceId.PLAYBACK_RATES;
    }
}
