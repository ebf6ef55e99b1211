/*
 * Reports playback events for one playlist item to the page. Each method wraps the event name and
 * item key in single quotes, renders the other values as JS literals, and passes them to the
 * trigger overload with the matching count. The bridge is cast to JsEventBridge, so any other
 * EventBridge implementation throws ClassCastException on the first send.
 */
package player.bridge;

import common.QualityFormatter;

import player.video.VideoTrack;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PlayerEventEmitter {
    /**
     * The text form of this formatter's result becomes the unquoted level argument of
     * visualQuality.
     */
    private final QualityFormatter qualityFormatter = new QualityFormatter();
    private final EventBridge eventBridge;

    public PlayerEventEmitter(EventBridge eventBridge) {
        this.eventBridge = eventBridge;
    }

    /**
     * The trigger overload follows the argument count: startTimers, seeking and itemLoaded send
     * only the key.
     */
    public final void sendStartTimers(String playlistItemKey) {
        String eventName = String.format("'%s'", "startTimers");
        String itemKey = String.format("'%s'", playlistItemKey);
        ((JsEventBridge) this.eventBridge).trigger(eventName, itemKey);
    }

    public final void sendSeeked(String playlistItemKey, double pos) {
        // Numbers go unquoted through String.valueOf, so a seek to 12.5 sends 'seeked', 'item1',
        // 12.5.
        String eventName = String.format("'%s'", "seeked");
        String itemKey = String.format("'%s'", playlistItemKey);
        ((JsEventBridge) this.eventBridge).trigger(eventName, itemKey, String.valueOf(pos));
    }

    public final void sendSeekableRangeChanged(String playlistItemKey, double seekableStart, double seekableEnd) {
        String eventName = String.format("'%s'", "seekableRangeChanged");
        String itemKey = String.format("'%s'", playlistItemKey);
        ((JsEventBridge) this.eventBridge).trigger(eventName, itemKey, String.valueOf(seekableStart), String.valueOf(seekableEnd));
    }

    public final void sendPlaybackRateChanged(String playlistItemKey, float playbackRate) {
        String eventName = String.format("'%s'", "playbackRateChanged");
        String itemKey = String.format("'%s'", playlistItemKey);
        ((JsEventBridge) this.eventBridge).trigger(eventName, itemKey, String.valueOf(playbackRate));
    }

    public final void sendMetadata(String playlistItemKey, String name) {
        // JSONObject.quote wraps the name in double quotes and escapes it, while the key goes
        // between single quotes as given.
        String eventName = String.format("'%s'", "metadata");
        String itemKey = String.format("'%s'", playlistItemKey);
        ((JsEventBridge) this.eventBridge).trigger(eventName, itemKey, JSONObject.quote(name));
    }

    public final void sendQualityLevels(String playlistItemKey, JSONArray qualities) {
        // The current level is always sent as 0, and the array goes in as JSON text.
        String eventName = String.format("'%s'", "qualityLevels");
        String itemKey = String.format("'%s'", playlistItemKey);
        ((JsEventBridge) this.eventBridge).trigger(eventName, itemKey, qualities.toString(), "0");
    }

    public final void sendQualityChanged(String playlistItemKey, JSONArray qualities, int currentQuality) {
        String eventName = String.format("'%s'", "qualityChanged");
        String itemKey = String.format("'%s'", playlistItemKey);
        ((JsEventBridge) this.eventBridge).trigger(eventName, itemKey, qualities.toString(), String.valueOf(currentQuality));
    }

    public final void sendVisualQuality(String playlistItemKey, boolean isAuto, VideoTrack qualityLevel, String reason) {
        String mode;
        if (isAuto) {
            mode = "auto";
        } else {
            mode = "manual";
        }
        String eventName = String.format("'%s'", "visualQuality");
        String itemKey = String.format("'%s'", playlistItemKey);
        String quotedMode = String.format("'%s'", mode);
        String level = this.qualityFormatter.format(qualityLevel).toString();
        String quotedReason = String.format("'%s'", reason);
        ((JsEventBridge) this.eventBridge).trigger(eventName, itemKey, quotedMode, level, quotedReason);
    }

    public final void sendError(String playlistItemKey, int error, int major, int minor) {
        String eventName = String.format("'%s'", "error");
        String itemKey = String.format("'%s'", playlistItemKey);
        // errorName throws NullPointerException for codes outside 1 to 6, so an unknown code sends
        // nothing; code 3 gives 'cantPlayVideo'.
        String errorName = String.format("'%s'", PlayerUtils.errorName(error));
        // The major code goes as a bare number while the minor code is quoted as a string: major
        // 100 and minor 7 end the call with 100, '7'.
        String majorCode = String.valueOf(major);
        String minorCode = String.format("'%s'", String.valueOf(minor));
        ((JsEventBridge) this.eventBridge).trigger(eventName, itemKey, errorName, majorCode, minorCode);
    }

    public final void sendState(String playlistItemKey, int state) {
        String eventName = String.format("'%s'", "state");
        String itemKey = String.format("'%s'", playlistItemKey);
        // Lower-casing with Locale.US makes the name read the same under any device locale. Code 2
        // becomes 'paused', and codes outside 1 to 6 throw NullPointerException.
        String stateName = String.format("'%s'", PlayerUtils.playerStateName(state).toLowerCase(Locale.US));
        ((JsEventBridge) this.eventBridge).trigger(eventName, itemKey, stateName);
    }

    public final void sendSeeking(String playlistItemKey) {
        String eventName = String.format("'%s'", "seeking");
        String itemKey = String.format("'%s'", playlistItemKey);
        ((JsEventBridge) this.eventBridge).trigger(eventName, itemKey);
    }

    public final void sendVolume(String playlistItemKey, float volume) {
        String eventName = String.format("'%s'", "volume");
        String itemKey = String.format("'%s'", playlistItemKey);
        ((JsEventBridge) this.eventBridge).trigger(eventName, itemKey, String.valueOf(volume));
    }

    public final void sendAudioTracks(String playlistItemKey, JSONArray audioTracks, int currentTrack) {
        // Tracks go as JSON text and the selected index as a bare number.
        String eventName = String.format("'%s'", "audioTracks");
        String itemKey = String.format("'%s'", playlistItemKey);
        ((JsEventBridge) this.eventBridge).trigger(eventName, itemKey, audioTracks.toString(), String.valueOf(currentTrack));
    }

    public final void sendItemLoaded(String playlistItemKey) {
        String eventName = String.format("'%s'", "itemLoaded");
        String itemKey = String.format("'%s'", playlistItemKey);
        ((JsEventBridge) this.eventBridge).trigger(eventName, itemKey);
    }
}
