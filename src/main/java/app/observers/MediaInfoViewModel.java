/*
 * Presents a media item's chapters, source label, playability and chapter thumbnails to the UI,
 * and forwards chapter seeks, playback toggles and cast starts to the player controller. A
 * fullscreen flag is kept in step with two inputs: setVisibility and setControlsVisible each
 * recompute it from their new value and the other input's current value. getPlaying exposes the
 * flag from fullscreen events, which arrive only between attach and detach. release drops the
 * dispatcher and thumbnail provider, so it must come after detach.
 */
package app.observers;

import chapters.ChaptersHandler;
import config.AdConfig;
import events.FullscreenEvent;
import payload.FullscreenStateEvent;
import media.MediaInfo;
import model.Chapter;
import playback.DefaultPlaybackController;
import app.player.PlayerControl;
import player.events.ErrorEventDispatcher;
import player.events.FullscreenEventDispatcher;
import thumbnails.ThumbnailProvider;

import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

public final class MediaInfoViewModel extends VisibilityViewModel implements FullscreenStateEvent, ChaptersHandler {

    /**
     * True only when the view is visible and the controls are not hidden; a null controls value
     * counts as not hidden.
     */
    public MutableLiveData<Boolean> fullscreen;
    private ThumbnailProvider thumbnails;
    /**
     * Holds the flag from the last fullscreen event; false until the first one arrives.
     */
    private MutableLiveData<Boolean> playingState;
    private final PlayerControl playerController;
    private MediaInfo mediaInfo;
    private FullscreenEventDispatcher fullscreenEvents;

    public MediaInfoViewModel(ErrorEventDispatcher errorEvents, FullscreenEventDispatcher fullscreenEvents, MediaInfo mediaInfo, ThumbnailProvider thumbnails, PlayerControl playerController) {
        super(errorEvents);
        this.playingState = new MutableLiveData<>(Boolean.FALSE);
        this.fullscreen = new MutableLiveData<>(Boolean.FALSE);

        this.fullscreenEvents = fullscreenEvents;
        this.mediaInfo = mediaInfo;
        this.thumbnails = thumbnails;
        this.playerController = playerController;
    }

    @Override
    public final void attach(AdConfig adConfig) {
        super.attach(adConfig);

        this.fullscreenEvents.addListener(app.event.FullscreenEvent.FULLSCREEN, this);
    }

    @Override
    public final void detach() {
        super.detach();

        this.fullscreenEvents.removeListener(app.event.FullscreenEvent.FULLSCREEN, this);
    }

    @Override
    public final void release() {
        super.release();
        fullscreenEvents = null;
        thumbnails = null;
    }

    @Override
    public final void setVisibility(Boolean show) {
        // A null request counts as hide. Example: show true with controlsVisible false gives
        // fullscreen false; with controlsVisible true or null it gives true.
        boolean newState = show == null ? false : show;
        Boolean controlsShown = this.controlsVisible.getValue();
        boolean isCurrentlyHidden = controlsShown != null && !controlsShown;
        if (isCurrentlyHidden) {
            this.fullscreen.setValue(false);
        } else {
            this.fullscreen.setValue(newState);
        }
        super.setVisibility(show);
    }

    @Override
    public final void setControlsVisible(Boolean show) {
        // A null stored visibility counts as false, and a null show falls through to that stored
        // value rather than forcing false.
        Boolean visibility = this.getVisibility().getValue();
        boolean isVisible = visibility == null ? false : visibility;
        if (show != null && !show) {
            this.fullscreen.setValue(false);
        } else {
            this.fullscreen.setValue(isVisible);
        }
        this.controlsVisible.setValue(show);
    }

    public final LiveData<Boolean> getPlaying() {
        return this.playingState;
    }

    /**
     * Looks the bitmap up by the chapter's time; after release this throws NullPointerException
     * because thumbnails is nulled there.
     */
    public final Bitmap loadThumbnail(Chapter chapter) {
        return this.thumbnails.getThumbnail(chapter.getTime());
    }

    /**
     * playerController must be a DefaultPlaybackController, here and in togglePlayback and
     * startCast, or the cast throws ClassCastException.
     */
    public final void seekToChapter(Chapter chapter) {
        ((DefaultPlaybackController) this.playerController).seek(chapter.getTime());
    }

    /**
     * Hiding first also forces fullscreen to false before playback toggles.
     */
    public final void togglePlayback() {
        this.setVisibility(false);
        ((DefaultPlaybackController) this.playerController).togglePlayback();
    }

    /**
     * Returns the MediaInfo LiveData itself, so observers see its updates directly.
     */
    @Override
    public final LiveData<List<Chapter>> getChapters() {
        return this.mediaInfo.chapters;
    }

    @Override
    public final LiveData<String> getSourceLabel() {
        return this.mediaInfo.sourceLabel;
    }

    @Override
    public final LiveData<Boolean> isPlayable() {
        return this.mediaInfo.isPlayable;
    }

    @Override
    public final void onFullscreen(FullscreenEvent event) {
        this.playingState.setValue(event.getFullscreen());
    }

    @Override
    public final void startCast() {
        this.setVisibility(true);
        ((DefaultPlaybackController) this.playerController).pause();
    }
}
