/*
 * Switches which audio stream the hardware volume keys control: the music stream just before
 * playback, and the default stream again on pause or completion.
 */
package player.bridge;

import player.events.AdEventDispatcher;
import player.events.PlayerEventDispatcher;

import app.event.AdEvent2;
import app.event.PlaybackEvent;

import models.BeforePlayData;
import events.CompleteEvent;
import events.PauseEvent;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

public final class AudioStreamController implements payload.BeforePlayEvent, payload.CompleteEvent, payload.PauseEvent {
    /**
     * When this is not an Activity, all three handlers skip their work and the volume keys are
     * left untouched.
     */
    private Context context;

    /**
     * Listens for before-play on the ad dispatcher, and for complete and pause on the playback
     * dispatcher.
     */
    public AudioStreamController(Context context, PlayerEventDispatcher playbackEvents, AdEventDispatcher adEvents) {
        this.context = context;
        adEvents.addListener(AdEvent2.BEFORE_PLAY, this);
        playbackEvents.addListener(PlaybackEvent.COMPLETE, this);
        playbackEvents.addListener(PlaybackEvent.PAUSE, this);
    }

    @Override
    public final void onPause(PauseEvent pauseEvent) {
        Context context = this.context;
        if (context instanceof Activity) {
            // Hand the volume keys back to the default stream
            ((Activity) context).setVolumeControlStream(Integer.MIN_VALUE);
        }
    }

    @Override
    public final void onBeforePlay(BeforePlayData beforePlayEvent) {
        Context context = this.context;
        if (context instanceof Activity) {
            // Volume keys control the music stream while playing
            ((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
    }

    /**
     * Completion restores the default stream the same way a pause does, so the keys stop driving
     * music once playback finishes.
     */
    @Override
    public final void onComplete(CompleteEvent completeEvent) {
        Context context = this.context;
        if (context instanceof Activity) {
            ((Activity) context).setVolumeControlStream(Integer.MIN_VALUE);
        }
    }
}
