// Stand-in for the cross-platform toolkit's plugin-registry new-intent listener (not served):
// told a new intent; true when it handled it.
package registry;

import android.content.Intent;

public interface IntentListener {
  boolean onNewIntent(Intent intent);
}
