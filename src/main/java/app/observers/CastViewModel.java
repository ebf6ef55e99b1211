/*
 * Exposes Cast state for the UI as LiveData: connected, the list of routes, the selected route
 * name and a ConnectionState. When the Cast module indicator class is present, the constructor
 * builds a session listener, a MediaRouter callback and a remote-playback route selector, then
 * registers the listener and replays any session that is already connected. The route callback is
 * added with an active scan only while the component is visible, and removed when it is hidden.
 * setVisibility also reads the player state from stateTracker and may reconnect or disconnect the
 * session, while IDLE and PLAY playback events refresh connected. The public operations that touch
 * the router or session manager do nothing, or only hide the component, unless both are non-null.
 */
package app.observers;

import eventdata.ContentStartEvent;
import events.IdleEvent;

import payload.PlayEvent;

import config.AdConfig;

import app.event.PlaybackEvent;

import app.player.CastController;
import app.player.CastControllerImpl;

import helpers.MenuItemHelper;

import menu.MenuHost;
import menu.MenuItem;

import model.ConnectionState;

import bridge.PlayerBridge;
import player.bridge.PlayerStateTracker;
import player.bridge.RequestOptions;

import player.events.PlayerEventDispatcher;
import player.events.ErrorEventDispatcher;

import sdk.ModuleFlag;

import util.ClassChecker;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;

import java.util.List;

/**
 * The view model for the Cast component.
 * <p>
 * It observes IDLE and PLAY events and registers MediaRouter callbacks to update the state of the UI component.
 */
public final class CastViewModel extends VisibilityViewModel implements payload.IdleEvent, PlayEvent {
    private final CastController castController;

    private RequestOptions stateTracker;
    /**
     * This is the list passed in, held by reference: setVisibility notifies its items and release
     * empties it, so release must not run twice.
     */
    private List<MenuItem> menuItems;
    private MenuHost submenuHost;

    private final MutableLiveData<Boolean> connected;
    private final MutableLiveData<List<MediaRouter.RouteInfo>> routes;
    private final MutableLiveData<String> routeName;
    private final MutableLiveData<ConnectionState> connectionState;
    private MediaRouter mediaRouter;

    private SessionManager sessionManager;
    private PlayerEventDispatcher playbackEvents;
    private SessionManagerListener<CastSession> sessionListener;
    private MediaRouteSelector routeSelector;
    private MediaRouter.Callback routeCallback;
    private final PlayerBridge routeProvider;
    /**
     * The default 0 matches neither value the session listener tests, so before the first show
     * neither session callback acts on it.
     */
    private int playerState;

    public CastViewModel(ErrorEventDispatcher uiEvents,
                         CastController castController,
                         RequestOptions stateTracker,
                         List<MenuItem> menuItems,
                         MenuHost submenuHost,
                         MediaRouter mediaRouter,
                         SessionManager sessionManager,
                         PlayerEventDispatcher playbackEvents,
                         PlayerBridge routeProvider) {
        super(uiEvents);
        this.castController = castController;
        this.stateTracker = stateTracker;
        this.menuItems = menuItems;
        this.submenuHost = submenuHost;
        this.mediaRouter = mediaRouter;
        this.sessionManager = sessionManager;
        this.playbackEvents = playbackEvents;
        this.routeProvider = routeProvider;
        // ModuleFlag.CHROMECAST is an enum constant shared by every reader, so a positive lookup
        // here is also seen by later instances.
        ModuleFlag chromecast = ModuleFlag.CHROMECAST;
        // The flag is cached once the module indicator class has been found
        if (!chromecast.enabled) {
            chromecast.enabled = ClassChecker.classExists("com.jwplayer.modules.ChromecastModuleIndicator");
        }
        if (chromecast.enabled) {
            // The listener and callbacks reach connectionState, routeName, connected and routes
            // through this when invoked, so they work even though those fields are assigned after
            // these objects are built.
            sessionListener = new SessionManagerListener<CastSession>() {
                @Override
                public void onSessionStarted(CastSession session, String sessionId) {
                    // A started session counts as CONNECTED only when playerState is 4. playerState
                    // changes only in setVisibility.
                    if (playerState == 4) {
                        connectionState.setValue(ConnectionState.CONNECTED);
                        // The name comes from the router's selected route, not from the session.
                        String displayName = mediaRouter.getSelectedRoute().getName();
                        routeName.setValue(displayName);
                    }
                }

                @Override
                public void onSessionResumeFailed(CastSession session, int error) {
                }

                @Override
                public void onSessionResumed(CastSession session, boolean wasSuspended) {
                }

                @Override
                public void onSessionResuming(CastSession session, String sessionId) {
                }

                @Override
                public void onSessionStartFailed(CastSession session, int error) {
                }

                @Override
                public void onSessionStarting(CastSession session) {
                }

                @Override
                public void onSessionEnded(CastSession session, int error) {
                }

                @Override
                public void onSessionEnding(CastSession session) {
                    // Connected is cleared on session end only when playerState is 3.
                    if (playerState == 3) {
                        connected.setValue(false);
                    }
                }

                @Override
                public void onSessionSuspended(CastSession session, int reason) {
                }
            };
            routeCallback = new MediaRouter.Callback() {
                @Override
                public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo info) {
                    // Selecting a route sets connected true at once, before any session starts;
                    // connectionState is left to the session listener.
                    String deviceName = info.getName();
                    routeName.setValue(deviceName);
                    connected.setValue(true);
                }

                @Override
                public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo info) {
                    // Both add and remove republish the router's full route list, not just the
                    // changed route.
                    routes.setValue(router.getRoutes());
                }

                @Override
                public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo info) {
                    routes.setValue(router.getRoutes());
                }
            };
            // Only routes that support remote playback are matched while scanning.
            routeSelector = new MediaRouteSelector.Builder()
                    .addControlCategory("android.media.intent.category.REMOTE_PLAYBACK")
                    .build();
        }

        this.connected = new MutableLiveData<>();
        this.routes = new MutableLiveData<>();
        this.routeName = new MutableLiveData<>();
        this.connectionState = new MutableLiveData<>();
        // The route list and name start as explicit null, while connected and connectionState stay
        // unset until a callback or event writes them.
        routes.setValue(null);
        routeName.setValue(null);
        // Without a router or session manager nothing is registered, and setVisibility will keep
        // the component hidden.
        if (mediaRouter != null && sessionManager != null) {
            // Repeats the class lookup when the first one found nothing.
            if (!chromecast.enabled) {
                chromecast.enabled = ClassChecker.classExists("com.jwplayer.modules.ChromecastModuleIndicator");
            }
            if (chromecast.enabled) {
                sessionManager.addSessionManagerListener(sessionListener, CastSession.class);
                CastSession session = sessionManager.getCurrentCastSession();
                // A session that is already connected when this view model is created is replayed
                // into the listener; this call depends on the LiveData fields assigned just above.
                if (session != null && session.isConnected()) {
                    sessionListener.onSessionStarted(session, session.getSessionId());
                }
            }
        }
    }

    @Override
    public final void attach(AdConfig adConfig) {
        // While attached, PLAY and IDLE events keep connected in step with playback.
        super.attach(adConfig);
        playbackEvents.addListener(PlaybackEvent.IDLE, this);
        playbackEvents.addListener(PlaybackEvent.PLAY, this);
    }

    @Override
    public final void detach() {
        super.detach();
        playbackEvents.removeListener(PlaybackEvent.IDLE, this);
        playbackEvents.removeListener(PlaybackEvent.PLAY, this);
    }

    @Override
    public final void release() {
        super.release();
        this.stateTracker = null;
        this.playbackEvents = null;
        this.submenuHost = null;
        this.menuItems.clear();
        this.menuItems = null;
        if (this.mediaRouter != null && this.sessionManager != null) {
            // Both registrations are undone only when they could have been made, that is, when
            // both the router and the session manager exist.
            this.mediaRouter.removeCallback(this.routeCallback);
            this.sessionManager.removeSessionManagerListener(this.sessionListener, CastSession.class);
        }
        this.mediaRouter = null;
        this.sessionManager = null;
        this.routeSelector = null;
        this.routeCallback = null;
        this.sessionListener = null;
    }

    /**
     * Select a route to send media to
     */
    public final void selectRoute(MediaRouter.RouteInfo routeInfo) {
        if (mediaRouter != null && sessionManager != null) {
            routeProvider.getClass();
            // Hiding afterwards removes the route callback and, if playerState is 3, disconnects
            // the session through the hide path in setVisibility.
            this.mediaRouter.selectRoute(routeInfo);
            setVisibility(false);
        }
    }

    public final void disconnect() {
        if (mediaRouter != null && sessionManager != null) {
            // connectionState is set to DISCONNECTED and the route name cleared right away,
            // instead of waiting for a session callback.
            mediaRouter.unselect(MediaRouter.UNSELECT_REASON_DISCONNECTED);
            connectionState.setValue(ConnectionState.DISCONNECTED);
            routeName.setValue(null);
            setVisibility(false);
        }
    }

    public final LiveData<List<MediaRouter.RouteInfo>> getRoutes() {
        return routes;
    }

    public final LiveData<ConnectionState> getConnectionState() {
        return connectionState;
    }

    public final LiveData<String> getRouteName() {
        return routeName;
    }

    public final LiveData<Boolean> getConnected() {
        return connected;
    }

    @Override
    public final void onIdle(IdleEvent idleData) {
        if (mediaRouter != null && sessionManager != null) {
            // On IDLE, connected follows connectionState: true only when it is CONNECTED, and
            // false when it is unset or DISCONNECTED.
            ConnectionState value = connectionState.getValue();
            connected.setValue(value == ConnectionState.CONNECTED);
        }
    }

    @Override
    public final void onPlay(ContentStartEvent contentStartEvent) {
        if (mediaRouter != null && sessionManager != null) {
            // PLAY marks connected true whatever connectionState holds.
            connected.setValue(true);
        }
    }

    @Override
    public final void setVisibility(Boolean visibility) {
        // Without a router or session manager the component is forced hidden whatever was
        // requested, and the menu items and the host are told so.
        boolean routerAvailable = mediaRouter != null && sessionManager != null;
        if (!routerAvailable) {
            super.setVisibility(false);
            MenuItemHelper.notifyVisibility(menuItems, false);
            submenuHost.onCastVisibilityChanged(false);
        } else {
            // A null request counts as hidden.
            boolean visible = visibility != null ? visibility : false;
            if (visible) {
                if (mediaRouter != null && sessionManager != null) {
                    // Registering the callback only while visible means route scanning runs only
                    // while the component is shown.
                    mediaRouter.addCallback(this.routeSelector, this.routeCallback, MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN);
                }
            } else {
                mediaRouter.removeCallback(this.routeCallback);
            }
            super.setVisibility(visible);
            MenuItemHelper.notifyVisibility(menuItems, visible);
            ConnectionState value = connectionState.getValue();
            // playerState is only refreshed when the component is shown
            boolean shouldReconnectToSession = visible
                    && (this.playerState = ((PlayerStateTracker) this.stateTracker).state) == 3
                    && value != ConnectionState.CONNECTED;
            // Reconnects only when shown, playerState reads 3 and the state is not already
            // CONNECTED. stateTracker must be a PlayerStateTracker and castController a
            // CastControllerImpl, or these casts throw ClassCastException.
            if (shouldReconnectToSession) {
                ((CastControllerImpl) this.castController).reconnectSession();
            }
            boolean shouldDisconnectSession = !visible && this.playerState == 3;
            if (shouldDisconnectSession) {

                // Resetting playerState before disconnecting means a second hide does not disconnect
                // again.
                this.playerState = 0;
                ((CastControllerImpl) this.castController).disconnectSession();
            }

            // The host learns the final visibility after any reconnect or disconnect has been
            // started.
            submenuHost.onCastVisibilityChanged(visible);
        }
    }
}
