/*
 * Captures the app's package name and the OS release string once, at construction; neither value
 * changes later.
 */
package stats;

import android.content.Context;
import android.os.Build;

/**
 * What the player page is told about the app and the device.
 */
public class AnalyticsData {
  public final String bundleId;
  public final String osVersion = Build.VERSION.RELEASE;

  public AnalyticsData(Context context) {
    this.bundleId = context.getPackageName();
  }
}
