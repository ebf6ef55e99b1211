/*
 * Turns any exception into an ErrorInfo by ranges of PlaybackException error codes; the
 * behind-live-window code is checked ahead of the ranges.
 */
package errormap;

import com.google.android.exoplayer2.PlaybackException;

public final class ErrorMapper {
  /**
   * Network errors are a bad connection (1), unreadable or undecodable media can't play (3), a
   * live window left behind is a live stream down (4), DRM errors protected content (5), the rest
   * technical (6). The detail is the player's error code, 0 for other exceptions.
   */
  public static ErrorInfo map(Exception error) {
    // Any other exception, null included, gives (6, 0).
    if (!(error instanceof PlaybackException)) {
      return new ErrorInfo(6, 0);
    }
    int code = ((PlaybackException) error).errorCode;
    int category;
    // E.g. 2001 gives (1, 2001), 4003 gives (3, 4003), 6001 gives (5, 6001); 7000 and up, or below
    // 2000 apart from the live-window code, give category 6.
    if (code == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
      category = 4;
    } else if (code >= 2000 && code < 3000) {
      category = 1;
    } else if (code >= 3000 && code < 6000) {
      category = 3;
    } else if (code >= 6000 && code < 7000) {
      category = 5;
    } else {
      category = 6;
    }
    return new ErrorInfo(category, code);
  }
}
