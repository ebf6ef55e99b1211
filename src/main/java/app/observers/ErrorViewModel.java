/*
 * Holds the latest setup or playback error for the error view. attach() registers for setup-error,
 * playback-error and playlist-item events and resets the message to empty and the code to -1.
 * detach() removes the same three listeners, and release() drops the dispatchers. An error stores
 * its message and code and then shows the view. A new playlist item hides the view and restores
 * the empty message and the -1 code.
 */
package app.observers;

import events.PlayerError;
import player.data.PlaylistItemData;
import models.SetupErrorData;

import payload.ErrorEvent;
import payload.PlaylistItemEvent;
import payload.SetupErrorEvent;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.event.PlaybackEvent;
import app.event.PlaylistEvent;
import app.event.SetupEvent;

import config.AdConfig;

import player.events.ErrorEventDispatcher;
import player.events.EventBus;
import player.events.LoadEventDispatcher;
import player.events.PlayerEventDispatcher;

/**
 * ErrorViewModel backs the error view with the latest setup or playback error.
 */
public final class ErrorViewModel extends VisibilityViewModel implements ErrorEvent, PlaylistItemEvent,
        SetupErrorEvent {

    /**
     * The dispatchers are set to null in release(), so attach() and detach() must come before it.
     */
    private PlayerEventDispatcher playbackEvents;
    private EventBus eventBus;

    private LoadEventDispatcher setupEvents;

    /**
     * Holds the latest error message.
     */
    private MutableLiveData<String> errorMessage;
    /**
     * Holds the latest error code.
     */
    private MutableLiveData<Integer> errorCode;

    /**
     * -1 marks no error. It is set on attach and on each playlist item.
     */
    public final LiveData<Integer> getErrorCode() {
        return this.errorCode;
    }

    public final LiveData<String> getErrorMessage() {
        return this.errorMessage;
    }

    @Override
    public final void onSetupError(@NonNull SetupErrorData setupError) {
        // Message and code are set before the view is shown, so observers that react to visibility
        // already read the new values.
        this.errorMessage.setValue(setupError.getMessage());
        this.errorCode.setValue(setupError.getCode());
        this.setVisibility(true);
    }

    @Override
    public final void onPlaylistItem(@NonNull PlaylistItemData playlistItem) {
        // Here visibility changes first, so the view hides before its text and code are cleared.
        this.setVisibility(false);
        this.errorMessage.setValue("");
        this.errorCode.setValue(-1);
    }

    @Override
    public final void onError(@NonNull PlayerError playerError) {
        // Setup errors and playback errors share the same two LiveData, so whichever arrives last
        // replaces the earlier one.
        this.errorMessage.setValue(playerError.getMessage());
        this.errorCode.setValue(playerError.getCode());
        this.setVisibility(true);
    }

    @Override
    public final void attach(@NonNull AdConfig adConfig) {
        super.attach(adConfig);
        this.setupEvents.addListener(SetupEvent.SETUP_ERROR, this);
        this.playbackEvents.addListener(PlaybackEvent.ERROR, this);
        this.eventBus.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
        // attach() does not touch visibility, so any value left from an earlier attach stays.
        this.errorMessage.setValue("");
        this.errorCode.setValue(-1);
    }

    @Override
    public final void detach() {
        super.detach();
        this.setupEvents.removeListener(SetupEvent.SETUP_ERROR, this);
        this.playbackEvents.removeListener(PlaybackEvent.ERROR, this);
        this.eventBus.removeListener(PlaylistEvent.PLAYLIST_ITEM, this);
    }

    @Override
    public final void release() {
        super.release();
        this.playbackEvents = null;
        this.eventBus = null;
        this.setupEvents = null;
    }

    public ErrorViewModel(@NonNull LoadEventDispatcher setupEvents, @NonNull ErrorEventDispatcher errorEvents,
                          @NonNull PlayerEventDispatcher playbackEvents,
                          @NonNull EventBus eventBus) {
        super(errorEvents);
        this.playbackEvents = playbackEvents;
        this.eventBus = eventBus;
        this.setupEvents = setupEvents;
        // Both LiveData stay empty until attach() or an error event gives them a value.
        this.errorMessage = new MutableLiveData<>();
        this.errorCode = new MutableLiveData<>();
    }
}
