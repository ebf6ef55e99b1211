/*
 * Tracks playlist progress, fetches a related-content feed and hands related items to registered
 * listeners while reporting feed events to the web player. configure subscribes to error, playlist
 * and playlist-item events. onPlaylist stores the playlist and resets the load flags. Each
 * onPlaylistItem records the item as seen, selects the next playlist entry, and on the first item
 * event of a playlist starts a feed request through loadRelatedFile. The loader's callbacks call
 * setItems, and when the last playlist item starts, showDiscoveryItems switches to "discovery"
 * mode. The report methods serialize the shared mode, feedData, feedUrl and feedId into JSON
 * events on the bridge.
 */
package related;

import android.content.Context;

import config.RelatedConfig;

import player.events.PlayerEventDispatcher;
import player.events.EventBus;

import errors.ErrorReporter;

import events.PlayerError;
import player.data.PlaylistItemData;

import app.event.PlaybackEvent;
import app.event.PlaylistEvent;

import feed.RelatedFeedUpdate;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import payload.ErrorEvent;
import payload.PlaylistDataEvent;
import payload.PlaylistItemEvent;

import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import parsers.Converters;

import playlist.AdSource;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import selection.RelatedItemSelection;

import serialization.PlaylistJsonConverter;

public final class RelatedFeedController implements PlaylistItemEvent, ErrorEvent, PlaylistDataEvent, RelatedFeedCallback {
    private final PlayerEventDispatcher playbackEvents;
    private final EventBus eventBus;
    private final Context context;
    /**
     * Every listener receives onItemSelected and onItemsLoaded, but only DiscoveryListener
     * instances receive the onFeedUpdated calls made by setItems.
     */
    public final List<RelatedFeedListener> listeners;
    /**
     * Replaced by setItems and showDiscoveryItems with the seen-filtered list;
     * reportFeedVisibility sends whatever it holds when the feed opens.
     */
    public List<AdSource> relatedItems = new ArrayList<>();
    public RelatedConfig relatedConfig;
    /**
     * The item chosen to play next: either the following playlist entry or the first unseen
     * discovery item.
     */
    public AdSource currentItem;
    private List<AdSource> playlistItems;
    /**
     * Set by the loader: the whole JSON response, or for XML feeds an object holding the parsed
     * items under "feed_data".
     */
    public JSONObject feedData;
    /**
     * Holds 12 hex characters made by reportFeedShown, is sent as feedShownId by both report
     * methods, and is cleared to "" when the feed is hidden.
     */
    public String feedId = "";
    /**
     * Copy of config.file, used as the fetch URL only when the current item and config give no
     * non-empty URI.
     */
    private String playlistUrl;
    public String feedUrl;
    /**
     * Either "playlist" or "discovery"; sent as the "mode" field of feed events.
     */
    public String mode;
    /**
     * Stored by reportFeedShown so that a later reportFeedClick sends the same reason.
     */
    private String reason;
    /**
     * Set when the last playlist item starts before the feed has arrived, so that setItems shows
     * discovery items instead of only publishing the feed.
     */
    private boolean pendingDiscovery = false;
    private boolean fileLoaded = false;
    // Whether this playlist's feed has arrived; fileLoaded is set when it is asked for.
    private boolean itemsLoaded = false;
    private RelatedFeedLoader loader;
    private ErrorReporter errorReporter;
    public RelatedPlayerHelper bridge;
    /**
     * Keys are mediaId, or file when mediaId is null, matching the key built in onPlaylistItem.
     */
    private final Set<String> seenIds = new HashSet<>();

    // Drops items already seen; once every item has been seen, the history is reset.
    private List<AdSource> filterSeen(List<AdSource> items) {
        // With no history, the caller's own list is returned unchanged rather than a copy.
        if (items == null || this.seenIds.isEmpty())
            return items;
        ArrayList<AdSource> filtered = new ArrayList<>();
        for (AdSource item : items) {
            String key = item.mediaId != null ? item.mediaId : item.file;
            if (!this.seenIds.contains(key))
                filtered.add(item);
        }
        // Example: seen {a, b} and items [a, b] leave nothing, so the history is wiped and [a, b]
        // is returned, letting the feed repeat rather than come back empty.
        if (filtered.isEmpty()) {
            this.seenIds.clear();
            return items;
        }
        return filtered;
    }

    /**
     * Marks the feed as requested before the response arrives, so later item events in the same
     * playlist do not start a second fetch.
     */
    private void loadRelatedFile(String fileUrl) {
        this.feedUrl = fileUrl;
        this.fileLoaded = true;
        // A new queue is made for each fetch; every response and error callback in
        // RelatedFeedLoader stops it.
        RequestQueue queue = Volley.newRequestQueue(this.context);
        // The extension is the text from the last dot onward. A URL whose only dot is in the host
        // name yields something like ".com/feed", which does not contain ".xml", so a JSON request
        // is made.
        String ext = fileUrl.contains(".") ?
                fileUrl.substring(fileUrl.lastIndexOf(".")) : null;
        RelatedFeedLoader loader = this.loader;
        // Any URL whose tail contains ".xml", including one followed by a query string, is fetched
        // as text and parsed as RSS. Everything else is expected to be a JSON object.
        if (fileUrl.contains(".") && ext.contains(".xml")) {
            queue.add(new StringRequest(Request.Method.GET, fileUrl,
                    response -> RelatedFeedLoader.onXmlFeedLoaded(loader, queue, response),
                    error -> RelatedFeedLoader.onTextRequestError(loader, queue, error)));
        } else {
            queue.add(new JsonObjectRequest(Request.Method.GET, fileUrl, null,
                    response -> RelatedFeedLoader.onJsonFeedLoaded(loader, queue, response),
                    error -> RelatedFeedLoader.onJsonRequestError(loader, queue, error)));
        }
    }

    /**
     * The bridge must already be set, because relatedReady is sent before anything else. Each
     * subscription is removed before it is added, so a repeat call re-registers rather than adding
     * alongside earlier registrations. Discovery is no longer pending afterwards.
     */
    public final void configure(RelatedConfig config) {
        this.bridge.webBridge.triggerRelatedReady();
        this.relatedConfig = config;
        String itemUrl = config.file;
        this.playlistUrl = itemUrl;
        this.feedUrl = itemUrl;
        this.playbackEvents.removeListener(PlaybackEvent.ERROR, this);
        this.eventBus.removeListener(PlaylistEvent.PLAYLIST_ITEM, this);
        this.eventBus.removeListener(PlaylistEvent.PLAYLIST, this);
        this.playbackEvents.addListener(PlaybackEvent.ERROR, this);
        this.eventBus.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
        this.eventBus.addListener(PlaylistEvent.PLAYLIST, this);
        this.pendingDiscovery = false;
    }

    /**
     * Sends "feedClick" using the reason and feedId stored by the last reportFeedShown. The
     * "index" field is the 1-based position of target in items, e.g. the third item gives 3, and a
     * target not in the list gives 0. A JSONException only prints, and the event still goes out
     * with the fields put before it.
     */
    public final void reportFeedClick(String trigger, int index,
                                      List<AdSource> items, AdSource target, boolean viewable) {
        RelatedPlayerHelper bridge = this.bridge;
        String reason = this.reason;
        String mode = this.mode;
        JSONObject feedData = this.feedData;
        String feedUrl = this.feedUrl;
        String feedId = this.feedId;
        Objects.requireNonNull(bridge);
        JSONObject payload = new JSONObject();
        PlaylistJsonConverter json = Converters.playlist();
        try {
            payload.put("mode", mode);
            payload.put("feedData", feedData);
            payload.put("feedShownId", feedId);
            payload.put("itemsShown", json.toJsonArray(items));
            payload.put("page", index);
            payload.put("reason", reason);
            payload.put("ui", trigger);
            payload.put("viewable", viewable);
            payload.put("target", json.toJson(target));
            payload.put("index", items.indexOf(target) + 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bridge.webBridge.trigger("feedClick", RelatedPlayerHelper.buildPayload(payload, feedUrl));
    }

    @Override
    public final void onPlaylistItem(PlaylistItemData event) {
        // The same key as filterSeen, so a played item is left out of later related lists.
        String entryId = event.getItem().mediaId != null ?
                event.getItem().mediaId : event.getItem().file;
        this.seenIds.add(entryId);
        // Nothing past recording the item happens unless the item names a related file or a config
        // was given.
        if (event.getItem().relatedFile != null || this.relatedConfig != null) {
            // The item's own relatedFile takes priority over the configured file.
            String nextUri = event.getItem().relatedFile != null ? event.getItem().relatedFile : this.relatedConfig.file;
            // playlistItems is set only in onPlaylist, so a playlist must have loaded first.
            int total = this.playlistItems.size();
            int position = event.getIndex();
            // Example: with 3 playlist items, index 2 is the last, so discovery is shown now if
            // the feed has arrived, otherwise it is deferred to setItems.
            if (position == total - 1) {
                if (this.itemsLoaded)
                    this.showDiscoveryItems(this.relatedItems);
                else
                    this.pendingDiscovery = true;
            } else {
                // Any exception from the lookup or from a listener is discarded, so a failing
                // listener stops later listeners from being told.
                try {
                    AdSource nextSource =
                            this.playlistItems.get(position + 1);
                    this.currentItem = nextSource;
                    this.mode = "playlist";
                    RelatedItemSelection playlistSelection =
                            new RelatedItemSelection(nextSource, "playlist");
                    for (RelatedFeedListener listener : this.listeners) {
                        listener.onItemSelected(playlistSelection);
                    }
                } catch (Exception ignored) {
                }
            }
            // The feed is fetched once per playlist; onPlaylist resets fileLoaded.
            if (!this.fileLoaded) {
                if (nextUri != null && !nextUri.isEmpty()) {
                    // A protocol-relative URI is prefixed with "https:" before it is fetched.
                    if (nextUri.startsWith("//")) {
                        nextUri = "https:" + nextUri;
                    }
                    this.loadRelatedFile(nextUri);
                    return;
                }
                if (this.playlistUrl != null && !this.playlistUrl.isEmpty()) {
                    String fallback = this.playlistUrl.startsWith("//") ?
                            "https:" + this.playlistUrl : this.playlistUrl;
                    this.loadRelatedFile(fallback);
                    return;
                }
                // fileLoaded stays false here, so the next item event tries again.
                this.loader.errorReporter.warning("Related file URI unavailable");
            }
        }
    }

    /**
     * Each call makes a new feedId from a random UUID with the dashes removed, truncated to its
     * first 12 hex characters. It also stores reason for later clicks. The "page" field carries
     * index, and "autoTimer" carries timer.
     */
    public final void reportFeedShown(String reason, String trigger,
                                      int index, List<AdSource> items,
                                      boolean viewable, int timer) {
        this.reason = reason;
        this.feedId = UUID.randomUUID().toString().replaceAll("-", "").substring(0, 12);
        RelatedPlayerHelper bridge = this.bridge;
        String reasonVal = this.reason;
        String mode = this.mode;
        JSONObject feedData = this.feedData;
        String feedUrl = this.feedUrl;
        Objects.requireNonNull(bridge);
        JSONObject payload = new JSONObject();
        PlaylistJsonConverter json = Converters.playlist();
        try {
            payload.put("mode", mode);
            payload.put("feedData", feedData);
            payload.put("feedShownId", feedId);
            payload.put("itemsShown", json.toJsonArray(items));
            payload.put("page", index);
            payload.put("reason", reasonVal);
            payload.put("autoTimer", timer);
            payload.put("ui", trigger);
            payload.put("viewable", viewable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bridge.webBridge.trigger("feedShown", RelatedPlayerHelper.buildPayload(payload, feedUrl));
    }

    /**
     * Autoplay is reported true only when the config's onClick equals "autoplay"; a missing config
     * or onClick gives false.
     */
    public final void reportFeedVisibility(boolean visible, String event) {
        boolean isAutoPlay = false;
        if (this.relatedConfig != null) {
            String mode = this.relatedConfig.onClick == null ?
                    "none" : this.relatedConfig.onClick;
            isAutoPlay = mode.equals("autoplay");
        }
        // Hiding ends the shown feed, so feedId is cleared and a click reported later carries an
        // empty feedShownId.
        if (!visible) {
            this.feedId = "";
        }
        RelatedPlayerHelper bridge = this.bridge;
        List<AdSource> items = this.relatedItems;
        JSONObject feedData = this.feedData;
        String feedUrl = this.feedUrl;
        Objects.requireNonNull(bridge);
        JSONObject payload = new JSONObject();
        try {
            payload.put("visible", visible);
            payload.put("method", event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only an opening event carries the feed URL, items, autoplay flag and feedData; a closing
        // one has just "visible" and "method".
        if (visible) {
            PlaylistJsonConverter json = Converters.playlist();
            try {
                payload.put("feed", feedUrl);
                payload.put("items", json.toJsonArray(items));
                payload.put("autoplay", isAutoPlay);
                payload.put("feedData", feedData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String result = RelatedPlayerHelper.buildPayload(payload, feedUrl);
        // The bridge event is "open" or "close" rather than a single event with a flag.
        String channelEvent = visible ? "open" : "close";
        bridge.webBridge.trigger(channelEvent, result);
    }

    @Override
    public final void onPlaylist(events.PlaylistEvent event) {
        // A new playlist lets the feed be fetched again and drops any pending discovery. The
        // previous relatedItems are kept until the next feed arrives.
        this.playlistItems = event.getPlaylist();
        this.fileLoaded = false;
        this.itemsLoaded = false;
        this.pendingDiscovery = false;
    }

    public RelatedFeedController(Context context, PlayerEventDispatcher playbackEvents, EventBus eventBus,
                                 ErrorReporter errorReporter, RelatedPlayerHelper bridge, Volley fetcher) {
        this.context = context;
        this.playbackEvents = playbackEvents;
        this.eventBus = eventBus;
        this.errorReporter = errorReporter;
        this.bridge = bridge;
        this.listeners = new ArrayList<>();
        // Starts in playlist mode until showDiscoveryItems switches it.
        this.mode = "playlist";
        // The loader gets this controller as its callback and casts it back to write feedData and
        // call setItems.
        this.loader = new RelatedFeedLoader(this, errorReporter);
    }

    /**
     * Called by the loader after a feed parses. A pending discovery takes precedence: the raw
     * items go to showDiscoveryItems, which filters them itself, and DiscoveryListener instances
     * get no onFeedUpdated call.
     */
    public final void setItems(List<AdSource> rawItems) {
        this.itemsLoaded = true;
        if (this.pendingDiscovery) {
            this.pendingDiscovery = false;
            this.showDiscoveryItems(rawItems);
            return;
        }
        if (this.relatedItems != null) {
            this.relatedItems.clear();
        }
        this.relatedItems.addAll(rawItems);
        // The cleared and refilled list is then replaced by the filter result, which is rawItems
        // itself when nothing has been seen yet.
        this.relatedItems = this.filterSeen(rawItems);
        RelatedFeedUpdate feedUpdate = new RelatedFeedUpdate(this.relatedItems);
        for (RelatedFeedListener listener : this.listeners) {
            if (listener instanceof DiscoveryListener) {
                ((DiscoveryListener) listener).onFeedUpdated(feedUpdate);
            }
        }
    }

    @Override
    public final void onError(PlayerError error) {
        // After a player error, all three subscriptions are dropped; only another configure call
        // restores them.
        playbackEvents.removeListener(PlaybackEvent.ERROR, this);
        eventBus.removeListener(PlaylistEvent.PLAYLIST_ITEM, this);
        eventBus.removeListener(PlaylistEvent.PLAYLIST, this);
    }

    /**
     * Because filterSeen resets the history when every item has been seen, the empty-playlist
     * error is reported only for a null or empty input list.
     */
    public final void showDiscoveryItems(List<AdSource> rawItems) {
        List<AdSource> filtered = filterSeen(rawItems);
        this.relatedItems = filtered;
        if (filtered != null && filtered.size() > 0) {
            this.currentItem = relatedItems.get(0);
            this.mode = "discovery";
            RelatedItemSelection discoveryData =
                    new RelatedItemSelection(this.currentItem, "discovery");
            RelatedFeedUpdate feedUpdate = new RelatedFeedUpdate(this.relatedItems);
            RelatedPlayerHelper bridge = this.bridge;
            JSONObject feedData = this.feedData;
            JSONObject payload = new JSONObject();
            PlaylistJsonConverter json = Converters.playlist();
            try {
                payload.put("playlist", json.toJsonArray(relatedItems));
                payload.put("feedData", feedData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A null file leaves "relatedFile" out of this payload.
            bridge.webBridge.trigger("playlist", RelatedPlayerHelper.buildPayload(payload, null));
            // Each listener gets the new list before the selection, one listener at a time.
            for (RelatedFeedListener listener : this.listeners) {
                listener.onItemsLoaded(feedUpdate);
                listener.onItemSelected(discoveryData);
            }
            return;
        }
        this.loader.errorReporter.error("Error code: 302602 Related playlist returned is empty", 302602);
    }

    /**
     * Adds onFeedUpdated, the only call that setItems makes when it publishes a fetched feed.
     */
    public interface DiscoveryListener extends RelatedFeedListener {
        void onFeedUpdated(RelatedFeedUpdate event);
    }

    public interface RelatedFeedListener {
        void onItemsLoaded(RelatedFeedUpdate event);

        void onItemSelected(RelatedItemSelection event);
    }
}
