/*
 * Polls the player every 50 ms on a handler and sends position and duration, in seconds, as a TIME
 * event to every given time dispatcher. The constructor wires ad-break, error and setup events
 * into one paused flag and the pending task. An ad break with position code 1 cancels the task and
 * pauses polling. Its matching end, or a new setup, clears the flag, and an error only cancels the
 * pending task. provider must be assigned from outside before polling starts.
 */
package player.bridge;

import player.events.AdEventDispatcher;
import player.events.PlayerEventDispatcher;
import player.events.LoadEventDispatcher;
import player.events.TimeEventDispatcher;

import app.player2.PlayerAdapter;
import app.player2.PlayerSession;

import app.event.AdEvent2;
import app.event.PlaybackEvent;
import app.event.SetupEvent;
import app.event.SeekEvent;

import models.AdBreakEndData;
import models.AdBreakStartData;
import events.PlayerError;
import events.TimeEvent;

import payload.AdBreakEndEvent;
import payload.AdBreakStartEvent;
import payload.ErrorEvent;

import player.exo.ExoPlayerAdapter;

import setup.SetupPayload;
import core.SetupData;

import tasks.TimeUpdateRunnable;

import android.os.Handler;

public final class AdBreakTimeUpdater implements SetupPayload, AdBreakEndEvent, AdBreakStartEvent, ErrorEvent {
    public final Handler handler;
    /**
     * While true, postTimeUpdate does nothing, not even reschedule, so polling stays stopped until
     * it is called again after the flag clears.
     */
    private boolean paused = false;
    private final TimeEventDispatcher[] timeDispatchers;
    public ExoPlayerAdapter provider;
    public final Runnable timeUpdateTask = new TimeUpdateRunnable(this, 2);

    public AdBreakTimeUpdater(Handler handler, TimeEventDispatcher[] timeDispatchers, AdEventDispatcher adEvents, PlayerEventDispatcher playbackEvents, LoadEventDispatcher loadEvents) {
        this.timeDispatchers = timeDispatchers;
        this.handler = handler;
        adEvents.addListener(AdEvent2.AD_BREAK_START, this);
        adEvents.addListener(AdEvent2.AD_BREAK_END, this);
        playbackEvents.addListener(PlaybackEvent.ERROR, this);
        loadEvents.addListener(SetupEvent.SETUP, this);
    }

    /**
     * provider must be set before the first call, or reading its player field throws.
     */
    public final void postTimeUpdate() {
        if (!this.paused) {
            TimeEvent event;
            // Dropping any queued run first keeps a direct call from leaving two copies of the
            // task in the queue.
            this.handler.removeCallbacks(this.timeUpdateTask);
            ExoPlayerAdapter exoPlayerAdapter = this.provider;
            PlayerAdapter playerAdapter = exoPlayerAdapter.player;
            // With no player yet no event is sent, but the task is still rescheduled below, so
            // polling carries on until a player is attached.
            if (playerAdapter == null) {
                event = null;
            } else {
                // Live and DVR streams take their position from the stored seek offset instead of
                // the session.
                double position = !exoPlayerAdapter.isDvr && !exoPlayerAdapter.isLive
                        ? ((PlayerSession) playerAdapter).getPosition()
                        : exoPlayerAdapter.seekPositionMs;
                double duration;
                if (exoPlayerAdapter.isLive && !exoPlayerAdapter.isDvr) {
                    // Live streams without DVR report a fixed negative duration
                    duration = -1000.0d;
                } else if (exoPlayerAdapter.isDvr) {
                    // DVR duration is negative. A positive seek offset is turned into a position
                    // behind the live edge: with a duration of 120000 and a seek of 30000, position is
                    // -90000, sent as -90 seconds.
                    duration = ((PlayerSession) exoPlayerAdapter.player).getDuration() * -1L;
                    long seekPosition = exoPlayerAdapter.seekPositionMs;
                    if (seekPosition > 0L) {
                        position = seekPosition + duration;
                    }
                } else {
                    duration = ((PlayerSession) exoPlayerAdapter.player).getDuration();
                }
                // Milliseconds become seconds here: a position of 45500 and a duration of 180000
                // are sent as 45.5 and 180.0, and a live stream without DVR sends -1.0 as its
                // duration.
                event = new TimeEvent(exoPlayerAdapter.playerCore, position / 1000.0d, duration / 1000.0d);
            }
            if (event != null) {
                for (TimeEventDispatcher dispatcher : this.timeDispatchers) {
                    dispatcher.dispatch(SeekEvent.TIME, event);
                }
            }
            this.handler.postDelayed(this.timeUpdateTask, 50L);
        }
    }

    @Override
    public final void onSetup(SetupData setupEvent) {
        // Setup clears the pause but posts nothing, so polling resumes only on the next call to
        // postTimeUpdate.
        this.paused = false;
    }

    @Override
    public final void onAdBreakEnd(AdBreakEndData adBreakEndEvent) {
        // Only a break end with position code 1 resumes; ends with other codes leave polling
        // paused.
        if (adBreakEndEvent.getAdPosition() == 1) {
            this.paused = false;
        }
    }

    @Override
    public final void onError(PlayerError error) {
        // The paused flag is left as it is, so a later call to postTimeUpdate starts polling
        // again.
        this.handler.removeCallbacks(this.timeUpdateTask);
    }

    @Override
    public final void onAdBreakStart(AdBreakStartData adBreakStartEvent) {
        if (adBreakStartEvent.getAdPosition() == 1) {
            this.handler.removeCallbacks(this.timeUpdateTask);
            this.paused = true;
        }
    }
}
