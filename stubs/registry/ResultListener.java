// Stand-in for the cross-platform toolkit's plugin-registry activity-result listener (not
// served): told an activity result; true when it handled it.
package registry;

import android.content.Intent;

public interface ResultListener {
  boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
