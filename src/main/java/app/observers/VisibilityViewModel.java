/*
 * Base for UI view models: holds a visibility LiveData that starts hidden, and a controlsVisible
 * LiveData that is updated from UI CONTROLS events, which it listens for only between attach and
 * detach.
 */
package app.observers;

import payload.ControlsEvent;

import models.ControlsData;

import config.AdConfig;

import app.event.UiEvent;

import player.events.ErrorEventDispatcher;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public abstract class VisibilityViewModel implements ControlsEvent {
    protected ErrorEventDispatcher uiEvents;

    private MutableLiveData<Boolean> visibility;
    public MutableLiveData<Boolean> controlsVisible;

    protected boolean attached;

    public VisibilityViewModel(ErrorEventDispatcher uiEvents) {
        this.uiEvents = uiEvents;
        this.visibility = new MutableLiveData(false);
        this.controlsVisible = new MutableLiveData(false);
    }

    /**
     * Attaches the instance to the UI
     */
    public void attach(AdConfig adConfig) {
        // Attaching again first detaches, so the CONTROLS listener is never added twice.
        if (attached) {
            detach();
        }
        // Each attach resets the component to hidden and the controls to shown.
        setVisibility(false);
        uiEvents.addListener(UiEvent.CONTROLS, this);
        setControlsVisible(true);
        attached = true;
    }

    public void setControlsVisible(Boolean shown) {
        this.controlsVisible.setValue(shown);
    }

    /**
     * Detaches the instance from the UI
     */
    public void detach() {
        uiEvents.removeListener(UiEvent.CONTROLS, this);
        attached = false;
    }

    /**
     * Detaches the instance from the UI and nullifies references
     */
    public void release() {
        // detach runs before uiEvents is nulled, because it needs the dispatcher to remove the
        // listener.
        detach();
        uiEvents = null;
    }

    /**
     * The visibility state of the component
     */
    public LiveData<Boolean> getVisibility() {
        return visibility;
    }

    /**
     * Show or hide the component
     */
    public void setVisibility(Boolean visible) {
        //Don't set the same value twice
        boolean prev = visibility.getValue() != null ? visibility.getValue() : false;
        // Null counts as false in the comparison: when the current value is false, a null request
        // changes nothing, but any request is stored while the current value is null. The value
        // stored is the argument itself, which may be null.
        boolean vis = visible != null ? visible : false;
        if (prev != vis || visibility.getValue() == null) {
            visibility.setValue(visible);
        }
    }

    @Override
    public void onControls(ControlsData controlsData) {
        setControlsVisible(controlsData.isVisible());
    }
}
