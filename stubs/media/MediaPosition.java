// Stand-in for the IAB Open Measurement SDK's Position (the SDK is not served): where an ad plays; its
// name is what goes into the loaded event.
package media;

import java.util.Locale;

public enum MediaPosition {
  STANDALONE, PREROLL, MIDROLL, POSTROLL;

  @Override
  public String toString() {
    return name().toLowerCase(Locale.US);
  }
}
