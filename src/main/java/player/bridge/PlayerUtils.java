/*
 * Static helpers that map small integer codes to names and back, join strings, and return a yes/no
 * answer from an external library class. Codes start at 1. For unknown codes, the ad-status and
 * track-change lookups return the text "null". The media-type, player-state, error and lifecycle
 * lookups throw NullPointerException through throw null.
 */
package player.bridge;

import enums.IntEnums;

import android.content.Context;
import android.net.Uri;

import java.util.Objects;

public final class PlayerUtils {
    public static String adStatusName(int adStatus) {
        if (adStatus == 1) {
            return "OK";
        }
        if (adStatus == 2) {
            return "TRANSIENT_ERROR";
        }
        if (adStatus == 3) {
            return "FATAL_ERROR";
        }
        if (adStatus == 4) {
            return "INVALID_PAYLOAD";
        }
        // Unknown codes, including 0, give the four-letter text "null", not a null reference.
        return "null";
    }

    public static String trackChangeName(int trackUpdateType) {
        if (trackUpdateType == 1) {
            return "NONE";
        }
        if (trackUpdateType == 2) {
            return "ADDING";
        }
        if (trackUpdateType == 3) {
            return "REMOVING";
        }
        return "null";
    }

    public static String mediaTypeName(int mediaType) {
        if (mediaType == 1) {
            return "HLS";
        }
        if (mediaType == 2) {
            return "MP4";
        }
        if (mediaType == 3) {
            return "ISM";
        }
        if (mediaType == 4) {
            return "MPD";
        }
        if (mediaType == 5) {
            return "AAC";
        }
        if (mediaType == 6) {
            return "MP3";
        }
        if (mediaType == 7) {
            return "WEBM";
        }
        if (mediaType != 8) {
            // throw null raises NullPointerException, so code 9 or 0 fails instead of returning a
            // name.
            throw null;
        }
        return "MPEG";
    }

    /**
     * PlayerEventEmitter.sendState lower-cases the result, so 5 is sent as "ready".
     */
    public static String playerStateName(int playerState) {
        if (playerState == 1) {
            return "PLAYING";
        }
        if (playerState == 2) {
            return "PAUSED";
        }
        if (playerState == 3) {
            return "LOADING";
        }
        if (playerState == 4) {
            return "BUFFERING";
        }
        if (playerState == 5) {
            return "READY";
        }
        if (playerState != 6) {
            throw null;
        }
        return "COMPLETE";
    }

    public static String errorName(int error) {
        if (error == 1) {
            return "badConnection";
        }
        if (error == 2) {
            return "cantLoadPlayer";
        }
        if (error == 3) {
            return "cantPlayVideo";
        }
        if (error == 4) {
            return "liveStreamDown";
        }
        if (error == 5) {
            return "protectedContent";
        }
        if (error != 6) {
            throw null;
        }
        return "technicalError";
    }

    public static String lifecycleStateName(int lifecycleState) {
        if (lifecycleState == 1) {
            return "DETACHED";
        }
        if (lifecycleState == 2) {
            return "RESUMED";
        }
        if (lifecycleState == 3) {
            return "INACTIVE";
        }
        if (lifecycleState == 4) {
            return "HIDDEN";
        }
        if (lifecycleState != 5) {
            throw null;
        }
        return "PAUSED";
    }

    public static int[] getDefaultStates() {
        return IntEnums.values(3);
    }

    public static int[] getDefaultModes() {
        return IntEnums.values(8);
    }

    /**
     * Returns normally only for null; any other value, of any type, throws ClassCastException.
     */
    public static void checkIsNull(Object val) {
        if (!(val == null)) {
            throw new ClassCastException();
        }
    }

    public static String concatUri(String scheme, Uri uri) {
        return scheme + uri;
    }

    /**
     * The ints are turned into decimal text: v, 2, a dot and 10 give v2.10.
     */
    public static String concatMixed(String prefix, int first, String separator, int second) {
        return prefix + first + separator + second;
    }

    public static String concatFields(int capacity, String prefix, String filter, String query, String ext) {
        // capacity only presizes the builder; a value that is too small still gives the full
        // string.
        return new StringBuilder(capacity).append(prefix).append(filter).append(query).append(ext).toString();
    }

    /**
     * Matching is exact and case-sensitive: STATIC gives 1, static throws
     * IllegalArgumentException, and null throws NullPointerException with the message Name is
     * null.
     */
    public static int parseAdCompanionType(String name) {
        Objects.requireNonNull(name, "Name is null");
        if (name.equals("STATIC")) {
            return 1;
        }
        if (name.equals("IFRAME")) {
            return 2;
        }
        if (name.equals("HTML")) {
            return 3;
        }
        throw new IllegalArgumentException("No enum constant com.jwplayer.pub.api.media.ads.AdCompanionType.".concat(name));
    }

    public static boolean checkConsent(Context context) {
        // Builds a new helper on each call and returns its answer for the context; nothing is
        // cached here.
        return new com.onetrust.otpublishers.headless.Internal.a_2().A(context);
    }
}
