/*
 * Declares the single callback that receives a download's progress as a float.
 */
package progress;

/**
 * Told how far a download has come, in ExoPlayer's percent (0 to 100).
 */
public interface DownloadProgressListener {
  void onProgress(float percentDownloaded);
}
