/*
 * Keeps one process-wide list of features in registration order. register appends and keeps
 * duplicates, and getFeatures returns a read-only view that also shows features added later.
 */
package feature;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The known WebView features; FeatureRegistry adds them as it is initialised.
 */
public final class FeatureManager {
  private static final List<Feature> features = new ArrayList<>();

  /** Where a feature's support is looked up. */
  public enum Flag {
    FRAMEWORK
  }

  static void register(Feature feature) {
    features.add(feature);
  }

  public static Collection<Feature> getFeatures() {
    return Collections.unmodifiableList(features);
  }
}
