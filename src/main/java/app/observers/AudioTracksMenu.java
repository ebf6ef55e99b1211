/*
 * Keeps the audio track submenu state in LiveData: items holds the tracks of the current playlist
 * item, selected holds the current track and tracksAvailable says whether there is a choice.
 * attach registers for AUDIO_TRACKS, AUDIO_TRACK_CHANGED and PLAYLIST_ITEM events, whose handlers
 * rewrite these values, and detach removes the same three listeners. A user choice goes through
 * selectAudioTrack to the AudioTrackController as an index into items, the same index space the
 * track events report. release drops the dispatcher and controller references, so attach and
 * detach must not be called after it.
 */
package app.observers;

import models.AudioTrackChangedData;
import models.AudioTracksData;
import player.data.PlaylistItemData;

import payload.AudioTrackChangedEvent;
import payload.AudioTracksEvent;
import payload.PlaylistItemEvent;

import config.AdConfig;

import ui.MenuType;

import audio.AudioTrack;

import app.event.AudioTrackEvent;
import app.event.PlaylistEvent;

import app.player.AudioTrackController;

import menu.MenuContext;

import player.events.ErrorEventDispatcher;
import player.events.EventBus;
import player.events.StreamEventDispatcher;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

/**
 * The view model for the Audio Tracks settings submenu UI component.
 * <p>
 * It observes AUDIO_TRACKS, AUDIO_TRACK_CHANGED and PLAYLIST_ITEM player events and holds the list of audio track options and
 * the current selection for the current playlist item.
 */
public final class AudioTracksMenu extends SubmenuViewModel<AudioTrack> implements AudioTrackChangedEvent, AudioTracksEvent, PlaylistItemEvent {
    /**
     * getTracksAvailable returns this field; the handlers below set it true only when more than
     * one track is listed.
     */
    private MutableLiveData<Boolean> tracksAvailable;
    private StreamEventDispatcher audioTrackEvents;
    private EventBus playlistEvents;
    private AudioTrackController audioTrackController;

    public AudioTracksMenu(StreamEventDispatcher audioTrackEvents,
                           EventBus playlistEvents,
                           ErrorEventDispatcher uiEvents,
                           MenuContext menuContext,
                           AudioTrackController audioTrackController) {
        super(uiEvents, MenuType.SETTINGS_AUDIOTRACKS_SUBMENU, menuContext);
        this.tracksAvailable = new MutableLiveData<Boolean>();
        this.audioTrackEvents = audioTrackEvents;
        this.playlistEvents = playlistEvents;
        this.audioTrackController = audioTrackController;
    }

    /**
     * False when items holds null, as it does after onPlaylistItem, and false for a list of zero
     * or one track.
     */
    private boolean hasMultipleTracks() {
        return this.items.getValue() != null && this.items.getValue().size() > 1;
    }

    @Override
    public final LiveData<Boolean> getTracksAvailable() {
        return tracksAvailable;
    }

    @Override
    public final void onAudioTrackChanged(AudioTrackChangedData audioTrackChangedData) {
        // With three tracks, index 1 selects the second track and sets tracksAvailable true; index
        // 3, index -1 or a null list leaves currentTrack null, so both selected and
        // tracksAvailable are cleared.
        int index = audioTrackChangedData.getCurrentTrackIndex();
        AudioTrack currentTrack = null;
        List<AudioTrack> currentTracks = this.items.getValue();
        if (currentTracks != null && index < currentTracks.size() && index >= 0) {
            currentTrack = currentTracks.get(index);
        }
        this.tracksAvailable.setValue(currentTrack != null && this.hasMultipleTracks());
        this.selected.setValue(currentTrack);
    }

    @Override
    public final void onAudioTracks(AudioTracksData audioTracksData) {
        // getTracks() must not return null, since its size is read below; the list is stored as
        // given.
        this.items.setValue(audioTracksData.getTracks());
        // An empty track list, or an index outside it, clears the selection.
        if (audioTracksData.getCurrentTrackIndex() >= 0 && audioTracksData.getCurrentTrackIndex() < audioTracksData.getTracks().size()) {
            this.selected.setValue(audioTracksData.getTracks().get(audioTracksData.getCurrentTrackIndex()));
        } else {
            this.selected.setValue(null);
        }
        // Unlike onAudioTrackChanged, this does not depend on a current track being found: two
        // tracks with index -1 still report true.
        this.tracksAvailable.setValue(this.hasMultipleTracks());
    }

    @Override
    public final void attach(AdConfig adConfig) {
        super.attach(adConfig);
        this.audioTrackEvents.addListener(AudioTrackEvent.AUDIO_TRACKS, this);
        this.audioTrackEvents.addListener(AudioTrackEvent.AUDIO_TRACK_CHANGED, this);
        this.playlistEvents.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
        // Starts unavailable until an AUDIO_TRACKS event supplies a list.
        this.tracksAvailable.setValue(false);
    }

    @Override
    public final void detach() {
        super.detach();
        this.audioTrackEvents.removeListener(AudioTrackEvent.AUDIO_TRACK_CHANGED, this);
        this.audioTrackEvents.removeListener(AudioTrackEvent.AUDIO_TRACKS, this);
        this.playlistEvents.removeListener(PlaylistEvent.PLAYLIST_ITEM, this);
    }

    @Override
    public final void onPlaylistItem(PlaylistItemData playlistItemData) {
        // A new playlist item makes the previous item's tracks stale, so all three values are
        // reset until the new item's own AUDIO_TRACKS event arrives.
        this.items.setValue(null);
        this.selected.setValue(null);
        this.tracksAvailable.setValue(false);
    }

    public final void selectAudioTrack(AudioTrack audioTrack) {
        clearSelection();
        List<AudioTrack> audioTracks = items.getValue();
        // contains and indexOf match by equals; a track that is not in the current list sends
        // nothing to the controller. This method does not set selected itself; within this class
        // only the event handlers do.
        Integer index = audioTracks != null && audioTracks.contains(audioTrack) ? audioTracks.indexOf(audioTrack) : null;
        if (index != null) {
            audioTrackController.selectTrack(index);
        }
    }

    @Override
    public final void release() {
        super.release();
        // References are dropped only after super.release(), so anything that runs there can still
        // reach them.
        this.playlistEvents = null;
        this.audioTrackEvents = null;
        this.audioTrackController = null;
    }
}
