/*
 * Playlist row that inflates item_playlist into itself and keeps references to its icon, title,
 * subtitle and duration views. Callers use it to set a duration badge and to show or hide the
 * subtitle.
 */
package app.ui.observers;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.R;
import app.format.TimeFormat;

public class DurationRowView extends RelativeLayout {
    public ImageView iconView;
    public TextView  titleView;
    private TextView subtitleView;
    private TextView durationView;
    public DurationRowView(Context context) {
        super(context, null, 0);
        // The layout must be inflated first, because the lookups below search this view's newly
        // added children.
        inflate(context, R.layout.item_playlist, this);
        titleView    = findViewById(R.id.jw_playlist_item_title);
        subtitleView = findViewById(R.id.jw_playlist_item_subtitle);
        iconView     = findViewById(R.id.jw_playlist_item_image);
        durationView = findViewById(R.id.jw_playlist_item_duration_text);
        // A single dimension resource pads all four sides equally.
        int pad = getResources().getDimensionPixelSize(R.dimen.jwplayer_playlist_item_padding);
        setPadding(pad, pad, pad, pad);
    }
    public void setDuration(int duration) {
        // Zero hides the badge and clears its text. Any value of -1 or less shows Live on the live
        // background. A positive value, such as 90, is passed to TimeFormat as 90.0 and shown on
        // the on-demand background.
        if (duration != 0) {
            boolean live = duration <= -1;
            durationView.setText(live ? "Live" : TimeFormat.formatDuration((double) duration));
            durationView.setBackgroundResource(
                live ? R.drawable.jw_playlist_item_live_duration_background
                     : R.drawable.jw_playlist_item_vod_duration_background);
            durationView.setVisibility(View.VISIBLE);
        } else {
            durationView.setText("");
            durationView.setVisibility(View.GONE);
        }
    }
    public void setLabelVisible(boolean visible) {
        // Only the subtitle is affected; the title and icon stay as they are.
        subtitleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
