/*
 * Dialog that asks for a thumbs up or down on a disclaimer naming a content category taken from
 * the view model's playlist callback. Thumbs up calls confirm on that callback and then closes the
 * dialog; thumbs down only closes it. The view model is held until the dialog is detached from its
 * window, then the reference is dropped.
 */
package app.ui.observers;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import app.R;
import app.observers.PlaybackViewModel;

public final class InfoDialog extends Dialog {
    public InfoDialog(Context context, PlaybackViewModel playbackViewModel) {
        super(context);
        presenter = playbackViewModel;
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_info);

        // The lambdas read presenter when a click happens, not when they are created, so they see
        // the field as it is at that moment.
        findViewById(R.id.jw_info_thumbs_up).setOnClickListener(
                v -> {
                    presenter.playlistCallback.confirm();
                    dismiss();
                }
        );
        findViewById(R.id.jw_info_thumbs_down).setOnClickListener(
                v -> dismiss()
        );

        TextView infoDisclaimerText = findViewById(R.id.jw_info_disclaimer_text);
        String categoryString = getContext().getResources().getString(R.string.info_cat_string);
        String disclaimerString = getContext().getResources().getString(R.string.info_disclaimer_text);
        String contentCategory = presenter.playlistCallback.category().getValue();
        // When no category value is set yet, the generic category string from resources is
        // inserted instead.
        if (contentCategory == null) {
            contentCategory = categoryString;
        }
        // The disclaimer resource is used as a format pattern, with the category as its only
        // argument.
        infoDisclaimerText.setText(String.format(disclaimerString, contentCategory));

        Window dialogWindow = getWindow();
        // Without a window, the transparent background step is skipped.
        if (dialogWindow == null) {
            return;
        }
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops this dialog's reference to the view model once it leaves its window.
        presenter = null;
    }

    public static final int NO_FLAGS = 0;
    private PlaybackViewModel presenter;
}
