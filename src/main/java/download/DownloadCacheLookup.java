package download;

import android.content.Context;

public final class DownloadCacheLookup {
  static final DownloadCacheHolder holder = new DownloadCacheHolder();

  /**
   * The offline cache when it holds a download of the media, else null.
   */
  public static Object get(Context context, String mediaId) {
    return holder.tracker.downloads.containsKey(mediaId) ? holder : null;
  }
}
