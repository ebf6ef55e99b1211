/*
 * Keeps downloads by request id in one static holder and answers lookups with the holder itself
 * when the id is present. Because put overwrites any entry with the same id, only the latest state
 * of each download is kept.
 */
package download;

import android.content.Context;

import com.google.android.exoplayer2.offline.Download;

public final class DownloadCacheLookup {
  static final DownloadCacheHolder holder = new DownloadCacheHolder();

  /**
   * The offline cache when it holds a download of the media, else null.
   */
  public static Object get(Context context, String mediaId) {
    return holder.tracker.downloads.containsKey(mediaId) ? holder : null;
  }

  /**
   * Keeps a download's latest state under its id, where the provider's offline path looks it up.
   */
  public static void put(Download download) {
    holder.tracker.downloads.put(download.request.id, download);
  }
}
