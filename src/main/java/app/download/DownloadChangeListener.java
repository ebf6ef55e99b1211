/*
 * Turns a DownloadManager's state changes into progress reports. The constructor registers this
 * object with the manager, so every change arrives in onDownloadChanged. That method first records
 * the Download through DownloadCacheLookup, then acts on its state: it cancels, replaces or
 * finishes the single DownloadProgressTimer held in the timer field. While a download is in
 * progress, that timer reports the percentage to the DownloadProgressListener every 500 ms. Only
 * one timer is live at a time, and a completed download gets one last report after polling stops.
 */
package app.download;

import download.DownloadCacheLookup;
import media.CacheFactory;
import media.TrackSelectorFactory;
import progress.DownloadProgressListener;
import session.SessionContext;
import status.StatusCheckRequestFactory;

import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.common.collect.ImmutableList;

public final class DownloadChangeListener implements DownloadManager.Listener {

  public final RenderersFactory renderersFactory;
  public final DataSource.Factory dataSourceFactory;

  private final DownloadProgressListener progressListener;
  private DownloadProgressTimer timer;

  public DownloadChangeListener(
      RenderersFactory renderersFactory,
      DataSource.Factory dataSourceFactory,
      CacheFactory cacheFactory,
      StatusCheckRequestFactory statusCheckReqFactory,
      DownloadManager downloadManager,
      SessionContext context,
      TrackSelectorFactory trackSelector,
      DownloadProgressListener progressListener) {
    this.renderersFactory = renderersFactory;
    this.progressListener = progressListener;
    this.dataSourceFactory = dataSourceFactory;
    // Callbacks can arrive as soon as construction ends, and the listener keeps no reference to
    // the manager itself.
    downloadManager.addListener(this);
  }

  static {
    ImmutableList.of(Download.STATE_DOWNLOADING, Download.STATE_STOPPED);
  }

  @Override
  public final void onDownloadChanged(
      DownloadManager manager, Download download, Exception finalException) {
    DownloadCacheLookup.put(download);
    switch (download.state) {
      case Download.STATE_QUEUED:
      // QUEUED and STOPPED only cancel. The field keeps the cancelled timer, so cancel may run
      // again on it later, which CountDownTimer permits.
      case Download.STATE_STOPPED:
        {
          if (timer != null) {
            timer.cancel();
          }

          return;
        }
      case Download.STATE_DOWNLOADING:
        {
          // DOWNLOADING comes again once the length is known: the running timer gives way
          if (timer != null) {
            timer.cancel();
          }
          timer = new DownloadProgressTimer(download, progressListener);
          timer.start();
          return;
        }
      case Download.STATE_COMPLETED:
        {
          if (timer != null) {
            timer.cancel();
          }
          // This report comes after cancelling, so the listener sees the final percentage even if
          // the last tick fell before completion.
          progressListener.onProgress(download.getPercentDownloaded());
          return;
        }
      case Download.STATE_REMOVING:
      case Download.STATE_RESTARTING:
      // Removal, restart and failure only stop polling and, unlike COMPLETED, send no final
      // percentage.
      case Download.STATE_FAILED:
        {
          if (timer != null) {
            timer.cancel();
          }

          return;
        }
    }
  }
}
