/*
 * A FrameLayout with a static helper that asks the given view to redraw; passing a null view
 * throws a NullPointerException.
 */
package views;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A view holding a video player; invalidatePlayer has it drawn again (posted by
 * app.task.WebViewSettingsRunnable's default case).
 */
public class VideoPlayerView extends FrameLayout {
  public VideoPlayerView(Context context) {
    super(context);
  }

  public static void invalidatePlayer(VideoPlayerView view) {
    view.invalidate();
  }
}
