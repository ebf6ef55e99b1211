/*
 * Builds a black frame holding a centred error text and a full-size caption frame, then creates
 * the player core for this view and registers for its set-up error. When that error arrives, the
 * text shows the message followed by the code in brackets.
 */
package player.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.R;
import app.event.SetupEvent;
import core.PlayerCore;
import models.SetupErrorData;
import payload.SetupErrorEvent;

/**
 * The player view: it owns the player, holds the frame the captions are drawn in and shows the
 * player's set-up error.
 */
public class AdProvider extends FrameLayout implements SetupErrorEvent {
  private final PlayerCore player;
  private final TextView errorView;

  public AdProvider(Context context) {
    super(context);
    setBackgroundColor(Color.BLACK);
    errorView = new TextView(context);
    errorView.setTextColor(Color.WHITE);
    errorView.setGravity(Gravity.CENTER);
    addView(errorView);
    // Added after the error text, so the caption frame is drawn above it; its id lets code holding
    // this view find it.
    FrameLayout captions = new FrameLayout(context);
    captions.setId(R.id.closedCaptioningView);
    addView(captions, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    player = new PlayerCore(this);
    player.addListener(SetupEvent.SETUP_ERROR, this);
  }

  public PlayerCore getPlayer() {
    return player;
  }

  @Override
  public void onSetupError(SetupErrorData data) {
    // For a message "Load failed" and code 100 the text reads "Load failed (100)".
    errorView.setText(data.getMessage() + " (" + data.getCode() + ")");
  }
}
