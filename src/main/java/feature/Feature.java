/*
 * Pairs a feature name with a minimum API level, and isEnabled compares that level with the
 * device's SDK_INT on each call. The constructor is package-private, so features are only created
 * inside this package.
 */
package feature;

import android.os.Build;

/**
 * A WebView feature, enabled where the platform's WebView API has it (from its API level on).
 */
public final class Feature {
  private final String name;
  private final int minSdk;

  Feature(String name, int minSdk) {
    this.name = name;
    this.minSdk = minSdk;
  }

  public String getName() {
    return name;
  }

  public boolean isEnabled() {
    return Build.VERSION.SDK_INT >= minSdk;
  }
}
