// Stand-in for the IAB Open Measurement SDK's Omid entry point (the SDK is not served): activation keeps
// the application context and reads the device volume; the SDK keeps the sessions that have started and
// not finished.
package sdk;

import adsession.OmAdSession;
import bridge.DeviceVolume;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OmSdk {
  public static Context context;
  public static final List<OmAdSession> activeSessions = new CopyOnWriteArrayList<>();

  public static void activate(Context appContext) {
    context = appContext.getApplicationContext();
    DeviceVolume.getInstance().read(context);
  }

  public static boolean isActive() {
    return context != null;
  }
}
