/*
 * Static helper handleClick just calls the widget's onClick with the view, adding nothing.
 */
package app.widgets;

import android.view.View;

/** A controls widget that handles a click on one of its views. */
public interface ClickableWidget {
    void onClick(View view);

    static void handleClick(ClickableWidget widget, View view) {
        widget.onClick(view);
    }
}
