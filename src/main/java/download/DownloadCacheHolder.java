/*
 * A holder whose Tracker keeps a mutable HashMap from media id to Download; DownloadCacheLookup
 * keeps the one instance it uses.
 */
package download;

import com.google.android.exoplayer2.offline.Download;

import java.util.HashMap;
import java.util.Map;

/**
 * The downloads of the process's offline cache, by media id.
 */
public final class DownloadCacheHolder {
  public final Tracker tracker = new Tracker();

  public static final class Tracker {
    public final Map<String, Download> downloads = new HashMap<>();
  }
}
