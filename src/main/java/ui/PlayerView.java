/*
 * Frame holding a video surface with a black shutter view stacked above it; setPlayer moves the
 * surface between player sessions, and onVideoSizeChanged letterboxes it. The playback callbacks
 * show the shutter when the player becomes ready or is released, and a destroying release removes
 * the surface for good. reset and restore hide and show the whole frame.
 */
package ui;

import app.player2.PlaybackController;
import app.player2.PlayerAdapter;
import app.player2.PlayerSession;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.video.VideoSize;

/**
 * The video surface of the playback controller's player, under a black shutter that covers it
 * until the picture plays.
 */
public class PlayerView extends FrameLayout implements PlaybackController.PlaybackCallback {
  private final SurfaceView surfaceView;
  private final View shutter;
  private PlayerSession session;
  public boolean controlsShown;

  public PlayerView(Context context) {
    super(context);
    surfaceView = new SurfaceView(context);
    shutter = new View(context);
    shutter.setBackgroundColor(Color.BLACK);
    addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    // Added second, so the shutter is drawn over the surface.
    addView(shutter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  public void setControlsShown(boolean shown) {
    controlsShown = shown;
  }

  public void hideControls() {
    controlsShown = false;
  }

  /**
   * Moves the surface to the given player; null detaches it.
   */
  public void setPlayer(PlayerAdapter player) {
    if (session != null) {
      // The old player lets go of the surface before the new one takes it, so the old player stops
      // drawing into it.
      session.exoPlayer.clearVideoSurfaceView(surfaceView);
    }
    // A player that is not a PlayerSession throws ClassCastException.
    session = (PlayerSession) player;
    if (session != null) {
      session.exoPlayer.setVideoSurfaceView(surfaceView);
    }
  }

  public void showPlayer() {
    setVisibility(VISIBLE);
  }

  public void onPlayerReady() {
    shutter.setVisibility(VISIBLE);
  }

  public void setShutterVisibility(int visibility) {
    shutter.setVisibility(visibility);
  }

  /**
   * Fits the surface to the video's aspect ratio inside this view.
   */
  public void onVideoSizeChanged(VideoSize size) {
    int width = getWidth();
    int height = getHeight();
    // Skipped until both the video and this view have sizes, for example before the first layout.
    if (size.width > 0 && size.height > 0 && width > 0 && height > 0) {
      float ratio = size.width * size.pixelWidthHeightRatio / size.height;
      LayoutParams params = new LayoutParams(width, height, Gravity.CENTER);
      // For a 1920x1080 video with pixel ratio 1 the ratio is about 1.78: in a 1000x1000 view the
      // height becomes 562, in a 2000x1000 view the width becomes 1777, with the int cast
      // truncating.
      if (width > height * ratio) {
        params.width = (int) (height * ratio);
      } else {
        params.height = (int) (width / ratio);
      }
      surfaceView.setLayoutParams(params);
    }
  }

  public void onPlayerReleased(boolean destroying) {
    shutter.setVisibility(VISIBLE);
    if (destroying) {
      // Nothing in this class adds the surface back.
      removeView(surfaceView);
    }
  }

  public void reset() {
    // INVISIBLE keeps the frame's layout space, unlike GONE.
    setVisibility(INVISIBLE);
  }

  public void restore() {
    setVisibility(VISIBLE);
  }
}
