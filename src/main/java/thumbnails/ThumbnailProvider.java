/*
 * Looks up the thumbnail whose start time is the greatest key not above the requested time.
 */
package thumbnails;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.TreeMap;

/** The thumbnails of the current media by start time (seconds); a time shows the last one before it. */
public final class ThumbnailProvider {
    public final TreeMap<Double, Bitmap> thumbnails = new TreeMap<>();

    public Bitmap getThumbnail(double time) {
        // With keys 0, 10 and 20, time 15 gives the image at 10 and time 10 gives its own; a time
        // below 0 gives null.
        Map.Entry<Double, Bitmap> entry = thumbnails.floorEntry(time);
        return entry != null ? entry.getValue() : null;
    }
}
