/*
 * Checks Utils.isFeatureEnabled under Robolectric: FORCE_DARK must be reported as enabled, and a
 * name outside the known set must throw a RuntimeException whose message is "Unknown feature "
 * plus the name.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
  @Test
  public void aKnownFeatureIsCheckedAgainstThePlatformAndAnUnknownOneIsRefused() {
    assertTrue(Utils.isFeatureEnabled("FORCE_DARK"));
    assertEquals("Unknown feature WEB_AUTHENTICATION",
        assertThrows(RuntimeException.class, () -> Utils.isFeatureEnabled("WEB_AUTHENTICATION")).getMessage());
  }
}
