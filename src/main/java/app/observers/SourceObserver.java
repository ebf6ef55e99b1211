/*
 * Dispatches each LiveData change by the kind fixed at construction; kind 0 needs a
 * ControlsViewModel target or the cast throws, and every other kind ignores the value.
 */
package app.observers;

import androidx.lifecycle.Observer;

/**
 * one observer class for several targets; kind 0 passes the quality menu's changes to the
 * controls view model
 */
public final class SourceObserver implements Observer {
    public final Object target;
    public final int kind;

    public SourceObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                ControlsViewModel.onQualityLevels((ControlsViewModel) this.target, value);
                return;
            default:
                return;
        }
    }
}
