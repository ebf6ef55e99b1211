/*
 * Splits the floored seconds into hours, minutes and seconds; e.g. 3725.9 gives 3725, then 1 hour,
 * 2 minutes, 5 seconds, so 1:02:05, while 59.99 gives 0:59.
 */
package app.format;

import java.util.Locale;

/** Formats a duration in seconds as m:ss, or h:mm:ss from an hour on. */
public final class TimeFormat {
    private TimeFormat() {
    }

    public static String formatDuration(double seconds) {
        long total = (long) Math.floor(seconds);
        long hours = total / 3600;
        long minutes = (total % 3600) / 60;
        long secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%d:%02d", minutes, secs);
    }
}
