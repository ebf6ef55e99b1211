/*
 * Keeps the captions submenu state in LiveData: items holds the caption entries kept from the last
 * CAPTIONS_LIST event, selected holds the current one and available says whether more than one
 * exists. attach subscribes to CAPTIONS_CHANGED, CAPTIONS_LIST and PLAYLIST_ITEM, and detach
 * unsubscribes and also empties items and selected. selectCaption turns a chosen entry back into
 * an index in items and passes it to the CaptionController. Incoming indices are read against that
 * same filtered list.
 */
package app.observers;

import models.CaptionsChangedData;
import models.CaptionsListData;
import player.data.PlaylistItemData;

import payload.CaptionsChangedEvent;
import payload.CaptionsListEvent;
import payload.PlaylistItemEvent;

import config.AdConfig;

import ui.MenuType;

import media.MediaEntry;

import app.event.CaptionEvent;
import app.event.PlaylistEvent;

import app.player.CaptionController;

import menu.MenuContext;

import player.events.ErrorEventDispatcher;
import player.events.EventBus;
import player.events.SeekEventDispatcher;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * The view model for the Captions settings submenu UI component.
 * <p>
 * It observes CAPTIONS_CHANGED, CAPTIONS_LIST, and PLAYLIST_ITEM player events and holds the list caption options and the
 * current selection for the current playlist item.
 */
public final class CaptionsMenu extends SubmenuViewModel<MediaEntry> implements CaptionsChangedEvent, CaptionsListEvent, PlaylistItemEvent {
    private SeekEventDispatcher captionEvents;
    private EventBus playlistEvents;
    private CaptionController captionController;

    public CaptionsMenu(SeekEventDispatcher captionEvents,
                        EventBus playlistEvents,
                        ErrorEventDispatcher uiEvents,
                        MenuContext menuContext,
                        CaptionController captionController) {
        super(uiEvents, MenuType.SETTINGS_CAPTIONS_SUBMENU, menuContext);
        this.captionEvents = captionEvents;
        this.playlistEvents = playlistEvents;
        this.captionController = captionController;
    }

    /**
     * Whether more than one caption option is available in the current playlist item
     *
     * @return available LiveData
     */
    @Override
    public final LiveData<Boolean> getTracksAvailable() {
        return available;
    }

    @Override
    public final void onCaptionsChanged(CaptionsChangedData captionsChangedData) {
        int index = captionsChangedData.getCurrentTrackIndex();
        List<MediaEntry> tracks = this.items.getValue();
        // An index outside the list leaves the previous selection in place rather than clearing
        // it.
        if (tracks != null && index >= 0 && index < tracks.size()) {
            this.selected.setValue(this.items.getValue().get(index));
        }
    }

    @Override
    public final void onCaptionsList(CaptionsListData captionsListData) {
        boolean hasMultiple;
        List<MediaEntry> filtered = new ArrayList<MediaEntry>();
        for (MediaEntry mediaEntry : captionsListData.getTracks()) {
            // Only entries whose kind is 1 are kept; the others never reach items.
            if (mediaEntry.getKind() != 1) continue;
            filtered.add(mediaEntry);
        }
        this.items.setValue(filtered);
        hasMultiple = true;
        // hasMultiple is true only for two or more kept entries, so a single caption reports no
        // choice.
        if (filtered.size() <= 1) {
            hasMultiple = false;
        }
        this.available.setValue(hasMultiple);
        // The index is applied to the filtered list: kinds [1, 2, 1] with index 1 select the third
        // entry, which is the second one kept.
        int index = captionsListData.getCurrentTrackIndex();
        if (filtered.size() <= 0 || index < 0 || index >= filtered.size()) {
            this.selected.setValue(null);
        } else {
            MediaEntry caption = filtered.get(index);
            this.selected.setValue(caption);
        }
    }

    @Override
    public final void onPlaylistItem(PlaylistItemData playlistItemData) {
        // Reset for a new item until that item's CAPTIONS_LIST event arrives.
        this.items.setValue(null);
        this.selected.setValue(null);
        this.available.setValue(false);
    }

    @Override
    public final void attach(AdConfig adConfig) {
        super.attach(adConfig);
        this.captionEvents.addListener(CaptionEvent.CAPTIONS_CHANGED, this);
        this.captionEvents.addListener(CaptionEvent.CAPTIONS_LIST, this);
        this.playlistEvents.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
        this.available.setValue(false);
    }

    @Override
    public final void detach() {
        super.detach();
        this.playlistEvents.removeListener(PlaylistEvent.PLAYLIST_ITEM, this);
        this.captionEvents.removeListener(CaptionEvent.CAPTIONS_CHANGED, this);
        this.captionEvents.removeListener(CaptionEvent.CAPTIONS_LIST, this);
        // Unlike AudioTracksMenu, detaching also clears the list and the selection, so a later
        // attach starts empty until the next CAPTIONS_LIST event.
        this.items.setValue(null);
        this.selected.setValue(null);
    }

    public final void selectCaption(MediaEntry caption) {
        clearSelection();
        List<MediaEntry> captions = items.getValue();
        if (caption != null && captions != null) {
            int index = captions.indexOf(caption);
            // indexOf returns -1 for an entry not in the list, and Math.max turns that into 0, so
            // an unknown caption selects the first entry; a null caption or a null list sends
            // nothing.
            captionController.selectTrack(Math.max(0, index));
        }
    }

    @Override
    public final void release() {
        super.release();
        // Nulled after super.release(), so any teardown there can still use them.
        this.playlistEvents = null;
        this.captionEvents = null;
        this.captionController = null;
    }
}
