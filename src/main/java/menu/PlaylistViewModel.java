/*
 * Cannot be instantiated; it only scopes the Callback interface, which confirms and exposes a
 * category as LiveData.
 */
package menu;

import androidx.lifecycle.LiveData;

/** The playlist screen's parts the content-info dialog uses. */
public final class PlaylistViewModel {
    private PlaylistViewModel() {
    }

    /** Confirms the current item and gives its content category. */
    public interface Callback {
        void confirm();

        LiveData<String> category();
    }
}
