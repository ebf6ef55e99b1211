/*
 * A CountDownTimer with a Long.MAX_VALUE span and a 500 ms interval, so in practice it ticks until
 * cancelled. Each tick reports the download's percentage, it cancels itself once either reference
 * is null, and onFinish drops both references.
 */
package app.download;

import progress.DownloadProgressListener;

import android.os.CountDownTimer;

import com.google.android.exoplayer2.offline.Download;

public final class DownloadProgressTimer extends CountDownTimer {

  private Download download;
  private DownloadProgressListener listener;

  public DownloadProgressTimer(Download download, DownloadProgressListener listener) {
    super(Long.MAX_VALUE, 500);
    this.download = download;
    this.listener = listener;
  }

  @Override
  public final void onTick(long millisUntilFinished) {
    if (download != null && listener != null) {
      listener.onProgress(download.getPercentDownloaded());
    } else {
      cancel();
      listener = null;
      download = null;
    }
  }

  @Override
  public final void onFinish() {
    download = null;
    listener = null;
  }
}
