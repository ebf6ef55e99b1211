// Stand-in for the Google Cast framework's CastContext (play-services-cast-framework needs Google Play
// services, which this machine lacks): the shared context adds a stand-in cast device to the app's androidx
// MediaRouter, and keeps the SessionManager that follows that router.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.IntentFilter;

import androidx.mediarouter.media.MediaControlIntent;
import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteDiscoveryRequest;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouter;

public final class CastContext {
  private static CastContext shared;

  private final Context application;
  private final SessionManager sessionManager;

  private CastContext(Context context) {
    application = context;
    MediaRouter router = MediaRouter.getInstance(context);
    router.addProvider(new Device(context));
    sessionManager = new SessionManager(router);
  }

  public static CastContext getSharedInstance(Context context) {
    // One per application (a test runner gives each test its own application).
    if (shared == null || shared.application != context.getApplicationContext()) {
      // This stub reads no cast options provider from the manifest, so none is required; the
      // framework throws an IllegalStateException when that provider is missing.
      shared = new CastContext(context.getApplicationContext());
    }
    return shared;
  }

  public SessionManager getSessionManager() {
    return sessionManager;
  }

  /** One cast device, a TV for remote playback: found by the first scan, known from then on. */
  private static final class Device extends MediaRouteProvider {
    Device(Context context) {
      super(context);
    }

    @Override
    public void onDiscoveryRequestChanged(MediaRouteDiscoveryRequest request) {
      // This stub offers one fixed route once any discovery request arrives, where the framework
      // finds real receivers on the network.
      if (request != null && getDescriptor() == null) {
        IntentFilter remotePlayback = new IntentFilter();
        remotePlayback.addCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK);
        setDescriptor(new MediaRouteProviderDescriptor.Builder()
            .addRoute(new MediaRouteDescriptor.Builder("living-room-tv", "Living Room TV")
                .addControlFilter(remotePlayback)
                .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                .setDeviceType(MediaRouter.RouteInfo.DEVICE_TYPE_TV)
                .build())
            .build());
      }
    }

    @Override
    public RouteController onCreateRouteController(String routeId) {
      return new RouteController() {
      };
    }
  }
}
