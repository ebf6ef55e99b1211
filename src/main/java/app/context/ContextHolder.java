/*
 * Holds an Android Context through a weak reference, so the holder does not keep it alive and
 * get() may return null.
 */
package app.context;

import java.lang.ref.WeakReference;

public final class ContextHolder {
    public final WeakReference<android.content.Context> context;

    public ContextHolder(android.content.Context context) {
        this.context = new WeakReference<>(context);
    }
}
