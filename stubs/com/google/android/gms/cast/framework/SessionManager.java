// Stand-in for the Google Cast framework's SessionManager (play-services-cast-framework needs Google Play
// services): follows the MediaRouter, so selecting the stand-in cast device starts a connected CastSession
// and unselecting it ends that session; the listeners are told each step.
package com.google.android.gms.cast.framework;

import androidx.mediarouter.media.MediaControlIntent;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SessionManager {
  private final MediaRouter router;
  private final List<SessionManagerListener<CastSession>> listeners = new ArrayList<>();
  private CastSession session;

  SessionManager(MediaRouter router) {
    this.router = router;
    MediaRouteSelector remotePlayback = new MediaRouteSelector.Builder()
        .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
        .build();
    router.addCallback(remotePlayback, new MediaRouter.Callback() {
      @Override
      public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route, int reason) {
        // This stub starts and connects at once, inside the route callback; the framework connects
        // to the receiver asynchronously, between starting and started.
        session = new CastSession(UUID.randomUUID().toString());
        for (SessionManagerListener<CastSession> listener : listeners) {
          listener.onSessionStarting(session);
        }
        session.connected = true;
        for (SessionManagerListener<CastSession> listener : listeners) {
          listener.onSessionStarted(session, session.getSessionId());
        }
      }

      @Override
      public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route, int reason) {
        CastSession ended = session;
        if (ended == null) {
          return;
        }
        for (SessionManagerListener<CastSession> listener : listeners) {
          listener.onSessionEnding(ended);
        }
        ended.connected = false;
        session = null;
        for (SessionManagerListener<CastSession> listener : listeners) {
          listener.onSessionEnded(ended, 0);
        }
      }
    });
  }

  public void addSessionManagerListener(SessionManagerListener<CastSession> listener,
      Class<CastSession> sessionClass) {
    // The session class is ignored here; the framework only tells a listener about sessions of
    // that class.
    listeners.add(listener);
  }

  public void removeSessionManagerListener(SessionManagerListener<CastSession> listener,
      Class<CastSession> sessionClass) {
    listeners.remove(listener);
  }

  public CastSession getCurrentCastSession() {
    return session;
  }

  /** Leaves the device's route; the session then ends as the router tells it. */
  public void endCurrentSession(boolean stopCasting) {
    if (session != null) {
      router.unselect(stopCasting ? MediaRouter.UNSELECT_REASON_STOPPED
          : MediaRouter.UNSELECT_REASON_DISCONNECTED);
    }
  }
}
