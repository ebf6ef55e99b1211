/*
 * Turns player events into one LiveData state: play gives PLAYING, pause gives PAUSED, buffer
 * gives LOADING and idle gives IDLE, and the state starts at IDLE before any event.
 */
package menu;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import events.BufferEvent;
import events.IdleEvent;
import events.PauseEvent;
import eventdata.ContentStartEvent;
import player.PlayerState;

/**
 * What the controls' menu items share: the player state, kept from the PLAY, PAUSE, BUFFER and
 * IDLE events.
 */
public class MenuContext implements payload.PlayEvent, payload.PauseEvent, payload.BufferingEvent, payload.IdleEvent {
    private final MutableLiveData<PlayerState> playerState = new MutableLiveData<>(PlayerState.IDLE);

    public LiveData<PlayerState> getPlayerState() {
        return playerState;
    }

    @Override
    public void onPlay(ContentStartEvent data) {
        // LiveData's setValue must run on the main thread, so these callbacks must be delivered
        // there.
        playerState.setValue(PlayerState.PLAYING);
    }

    @Override
    public void onPause(PauseEvent data) {
        playerState.setValue(PlayerState.PAUSED);
    }

    @Override
    public void onBuffer(BufferEvent data) {
        playerState.setValue(PlayerState.LOADING);
    }

    @Override
    public void onIdle(IdleEvent data) {
        playerState.setValue(PlayerState.IDLE);
    }
}
