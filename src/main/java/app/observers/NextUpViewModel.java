/*
 * Drives the next-up card. It picks the item after the one playing, publishes that item's title,
 * description and countdown, and decides from time, seek and controls events when the card shows.
 * onPlaylist() must run before onPlaylistItem(), which indexes into playlistItems. A related feed
 * loaded through onItemsLoaded() switches the source list to the feed items until the next
 * playlist arrives. updateVisibility() is the only path that can show the card. playNext() reports
 * the click to the related feed and then plays from the feed or from the playlist at currentIndex.
 */
package app.observers;

import player.events.ErrorEventDispatcher;
import player.events.EventBus;
import player.events.PlayerEventDispatcher;
import player.events.TimeEventDispatcher;
import player.events.ViewableEventDispatcher;

import player.bridge.PlaybackSettings;

import config.AdConfig;

import events.PlayerError;
import app.event.PlaylistEvent;
import player.data.PlaylistItemData;
import events.TimeEvent;
import events.SeekStartEvent;
import player.data.VisibilityData;

import payload.ErrorEvent;
import payload.PlaylistItemEvent;
import payload.PlaylistDataEvent;
import payload.SeekingEvent;
import payload.ViewabilityEvent;

import selection.RelatedItemSelection;

import app.event.PlaybackEvent;
import app.event.SeekEvent;
import app.event.ViewableEvent;

import app.player.PlayerControl;
import playback.DefaultPlaybackController;

import player.navigation.PlaylistNavigator;

import playlist.AdSource;

import player.controls.NextUpSource;

import player.autoplay.AutoPlayController;

import feed.RelatedFeedUpdate;

import related.RelatedFeedController;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * NextUpViewModel backs the NextUpView which displays the countdown timer, title, and description
 * for the next item to be played.
 */
public final class NextUpViewModel extends VisibilityViewModel implements
        ErrorEvent,
        PlaylistItemEvent,
        PlaylistDataEvent,
        SeekingEvent,
        payload.TimeEvent,
        ViewabilityEvent,
        NextUpSource,
        RelatedFeedController.RelatedFeedListener {

    /**
     * These collaborators are set to null in release(), so attach, detach, dismiss and playNext
     * must run before it.
     */
    private EventBus eventBus;
    private TimeEventDispatcher timeEvents;
    private ViewableEventDispatcher viewableEvents;
    private PlaylistNavigator playlistNavigator;
    private PlayerControl playerControl;
    private AutoPlayController autoPlay;
    private RelatedFeedController relatedFeed;

    /**
     * Holds the title of the next item to be played.
     */
    private MutableLiveData<String> title;

    /**
     * Holds the description of the next item to be played.
     */
    private MutableLiveData<String> description;

    /**
     * Hold the value of the number of seconds left until the next item will auto-play.
     */
    private MutableLiveData<Integer> countdown;

    /**
     * Next item in the playlist.
     */
    private AdSource nextItem;

    /**
     * Items of the current playlist.
     */
    private List<AdSource> playlistItems;

    /**
     * Starts empty so the size checks work before any feed loads. Each loaded feed replaces the
     * list.
     */
    private List<AdSource> nextUpItems = new ArrayList<>();

    /**
     * The time position to start showing the NextUp view.
     */
    private int startIndex;

    /**
     * Total duration of the player item.
     */
    private double duration = -1;

    /**
     * Current position of the player item.
     */
    private double position = -1;

    /**
     * Indexes nextUpItems or playlistItems. It is one past the playing item's index, or 0 right
     * after a non-empty feed loads.
     */
    private int currentIndex;

    /**
     * Whole seconds left, truncated, as of the last updateVisibility() that had a next item. It is
     * passed to playItem and reportFeedShown.
     */
    private int remaining;

    /**
     * Updated by viewability events and passed along with every related-feed report.
     */
    private boolean viewable = false;

    /**
     * True from onItemsLoaded() until the next onPlaylist().
     */
    private boolean usingRelated = false;

    private boolean controlsShown;

    /**
     * Flag that suppresses the NextUp view until the next playlist item is played.
     */
    private boolean suppressed;

    private PlayerEventDispatcher playbackEvents;

    public final void dismiss() {
        // Besides hiding, this stops updateVisibility() from showing the card again and suppresses
        // autoplay. onPlaylistItem() clears both.
        this.setVisibility(false);
        this.suppressed = true;
        this.autoPlay.setSuppressed(true);
    }

    public final LiveData<Integer> getVisibleCountdown() {
        return this.countdown;
    }

    public final LiveData<String> getTitle() {
        return this.title;
    }

    public final LiveData<String> getDescription() {
        return this.description;
    }

    public final boolean isUsingRelated() {
        return this.usingRelated;
    }

    public final void playNext() {
        // The related path needs a non-empty feed. Otherwise playback falls back to the playlist
        // at the same index, even when usingRelated is true.
        if (this.usingRelated && this.nextUpItems.size() > 0) {
            AdSource item = this.nextUpItems.get(this.currentIndex);
            // The click is reported before playback starts, using the one-item list from
            // getNextUpItems().
            this.relatedFeed.reportFeedClick("nextup", this.currentIndex, this.getNextUpItems(), item, this.viewable);
            ((DefaultPlaybackController) this.playerControl).playItem(item, this.currentIndex, this.remaining);
        } else {
            this.relatedFeed.reportFeedClick("nextup", this.currentIndex, this.getNextUpItems(), this.playlistItems.get(this.currentIndex), this.viewable);
            this.playlistNavigator.playIndex(this.currentIndex);
        }
        // The card is hidden whichever path played the item.
        this.setVisibility(false);
    }

    private List<AdSource> getNextUpItems() {
        // Returns a one-element subList view, chosen by the same rule as playNext. For example,
        // currentIndex 2 gives the items from index 2 up to, but not including, 3.
        List<AdSource> subItems;
        if (this.usingRelated && this.nextUpItems.size() > 0) {
            subItems = this.nextUpItems.subList(this.currentIndex, this.currentIndex + 1);
        } else {
            subItems = this.playlistItems.subList(this.currentIndex, this.currentIndex + 1);
        }
        return subItems;
    }

    @Override
    public final void onSeek(@NonNull SeekStartEvent seekTime) {
        // Uses the seek position together with the duration kept from the last time event.
        this.updateVisibility(seekTime.getPosition());
    }

    @Override
    public final void onControlsShown(boolean controlsShown) {
        // Stored so that updateVisibility() can refuse to change visibility while the controls are
        // up.
        this.controlsShown = controlsShown;
        // Shown controls always hide it. Hiding them recomputes visibility from the last known position.
        if (this.controlsShown) {
            this.setVisibility(false);
        } else {
            this.updateVisibility(this.position);
        }
    }

    @Override
    public final void onViewable(@NonNull VisibilityData viewability) {
        // Only stored here. It is read when the card is reported as shown or clicked.
        this.viewable = viewability.isVisible();
    }

    @Override
    public final void onPlaylistItem(@NonNull PlaylistItemData playlistItem) {
        // clear the suppression flags to allow playlist items to display
        this.suppressed = false;
        this.autoPlay.setSuppressed(false);
        this.setVisibility(false);
        // Needs playlistItems from onPlaylist first. For a 3-item playlist at index 2,
        // currentIndex is 3, so nextItem is null and the related list at index 3 is used, if it
        // has more than 3 items.
        this.currentIndex = playlistItem.getIndex() + 1;
        this.nextItem = this.currentIndex == this.playlistItems.size() ? null : this.playlistItems.get(this.currentIndex);
        // set the item in case it is replaced with a related item
        if(this.nextItem == null && this.nextUpItems.size() > 0) {
            this.nextItem = this.currentIndex >= this.nextUpItems.size() ? null : this.nextUpItems.get(this.currentIndex);
        }
        // A null nextItem clears both the title and the description.
        this.updateTitles(this.nextItem);
    }

    @Override
    public final void onItemSelected(@NonNull RelatedItemSelection itemSelectedData) {
        // Only the text changes. nextItem and currentIndex stay as they are, so playNext() still
        // plays the item at currentIndex.
        this.updateTitles(itemSelectedData.item);
    }

    @Override
    public final void onError(@NonNull PlayerError playerError) {
        if (this.getVisibility().getValue()) {
            this.setVisibility(false);
        }
    }

    @Override
    public final void onTimeChanged(@NonNull TimeEvent progress) {
        // Duration and position are stored before updateVisibility() so that remaining is computed
        // from this event's duration.
        this.duration = progress.getDuration();
        this.position = progress.getPosition();
        this.updateVisibility(progress.getPosition());
        // The cast truncates toward zero. For example, duration 30.0 and position 20.6 give 9.
        int seconds = (int)(this.duration - this.position);
        this.countdown.setValue(seconds);
        // hide once the countdown reaches zero
        if (seconds == 0) {
            this.setVisibility(false);
        }
    }

    @Override
    public final void onPlaylist(@NonNull events.PlaylistEvent playlist) {
        // A new playlist returns to playlist mode, but the previous nextUpItems list is kept.
        this.usingRelated = false;
        this.playlistItems = playlist.getPlaylist();
    }

    private void updateVisibility(double position) {
        // With no next item, or after dismiss(), nothing changes, including remaining.
        if (this.nextItem != null && !this.suppressed) {
            boolean show = false;
            // only show nextup at the configured time
            if (!(this.duration < 0)) {
                // A positive startIndex is an absolute position in seconds, and zero or negative
                // counts back from the end. For example, the default of -10 with duration 120
                // gives 110, so the card can show from position 110.
                double offset = this.startIndex > 0 ? this.startIndex : this.duration + this.startIndex;
                if (position >= offset) {
                    show = true;
                }
            }
            this.remaining = (int)(this.duration - position);
            // never show while the controls are shown
            if (!this.controlsShown && show != getVisibility().getValue().booleanValue()) {
                // disallow nextup when countdown is 0
                this.setVisibility(show && this.remaining != 0);
                // Reports only in related mode, and only when show is true and differed from the
                // visibility at the time of the check.
                if (show && this.usingRelated) {
                    this.relatedFeed.reportFeedShown("time", "nextup", this.currentIndex, this.getNextUpItems(), this.viewable, this.remaining);
                }
            }
        }
    }

    private void updateTitles(AdSource item) {
        this.title.setValue(item == null ? null : item.title);
        this.description.setValue(item == null ? null : item.description);
    }

    @Override
    public final void onItemsLoaded(@NonNull RelatedFeedUpdate feed) {
        this.usingRelated = true;
        this.nextUpItems = feed.items;
        // An empty feed still sets usingRelated but leaves currentIndex and nextItem unchanged, so
        // playNext() and getNextUpItems() then use the playlist.
        if (this.nextUpItems.size() > 0) {
            this.currentIndex = 0;
            this.nextItem = this.nextUpItems.get(0);
        }
    }

    @Override
    public final void attach(@NonNull AdConfig adConfig) {
        super.attach(adConfig);
        this.relatedFeed.listeners.add(this);

        // A missing nextUpOffset falls back to -10, which updateVisibility() counts back from the
        // end of the item.
        Integer configStartIndex = adConfig.nextUpOffset;
        if (configStartIndex != null) {
            this.startIndex = configStartIndex;
        } else {
            this.startIndex = -10;
        }

        // The six listeners and the related-feed entry added here match the removals in detach().
        this.eventBus.addListener(PlaylistEvent.PLAYLIST, this);
        this.eventBus.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
        this.playbackEvents.addListener(PlaybackEvent.ERROR, this);
        this.timeEvents.addListener(SeekEvent.SEEK, this);
        this.timeEvents.addListener(SeekEvent.TIME, this);
        this.viewableEvents.addListener(ViewableEvent.VIEWABLE, this);
    }

    @Override
    public final void detach() {
        super.detach();
        // The related-feed listener is removed first, before the six event listeners.
        this.relatedFeed.listeners.remove(this);
        this.eventBus.removeListener(PlaylistEvent.PLAYLIST, this);
        this.eventBus.removeListener(PlaylistEvent.PLAYLIST_ITEM, this);
        this.timeEvents.removeListener(SeekEvent.SEEK, this);
        this.timeEvents.removeListener(SeekEvent.TIME, this);
        this.viewableEvents.removeListener(ViewableEvent.VIEWABLE, this);
        this.playbackEvents.removeListener(PlaybackEvent.ERROR, this);
    }

    @Override
    public final void release() {
        super.release();
        // Every collaborator is dropped, so no other method that uses them may run afterwards.
        this.eventBus = null;
        this.timeEvents = null;
        this.viewableEvents = null;
        this.playlistNavigator = null;
        this.relatedFeed = null;
        this.playerControl = null;
        this.autoPlay = null;
        this.playbackEvents = null;
    }

    public NextUpViewModel(@NonNull ErrorEventDispatcher errorEvents,
                    @NonNull EventBus eventBus,
                    @NonNull TimeEventDispatcher timeEvents,
                    @NonNull ViewableEventDispatcher viewableEvents,
                    @NonNull PlaybackSettings settings,
                    @NonNull PlaylistNavigator playlistNavigator,
                    @NonNull RelatedFeedController relatedFeed,
                    @NonNull PlayerControl playerControl,
                    @NonNull AutoPlayController autoPlayController,
                    @NonNull PlayerEventDispatcher playbackEvents) {
        super(errorEvents);
        this.eventBus = eventBus;
        this.timeEvents = timeEvents;
        this.viewableEvents = viewableEvents;
        this.autoPlay = autoPlayController;
        this.playlistNavigator = playlistNavigator;
        this.relatedFeed = relatedFeed;
        this.playerControl = playerControl;
        // title, description and countdown start empty and get values only from playlist,
        // selection and time events.
        this.title = new MutableLiveData<>();
        this.description = new MutableLiveData<>();
        this.countdown = new MutableLiveData<>();
        this.playbackEvents = playbackEvents;
    }
}
