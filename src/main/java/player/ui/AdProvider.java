package player.ui;

import app.R;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The player view; it holds the frame the captions are drawn in.
 */
public class AdProvider extends FrameLayout {
  public AdProvider(Context context) {
    super(context);
    FrameLayout captions = new FrameLayout(context);
    captions.setId(R.id.closedCaptioningView);
    addView(captions, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }
}
