/*
 * Checks that every id from SoundTypeUtils.getSoundTypes survives nameOf then fromName, that ids 1
 * and 2 have their fixed names, and that an unknown name throws NoSuchFieldException whose message
 * names it.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class SoundTypeUtilsTest {
  @Test
  public void soundTypeIdsAndNamesMapBothWaysAndAnUnknownNameIsRefused() throws Exception {
    for (int id : SoundTypeUtils.getSoundTypes()) {
      assertEquals(id, SoundTypeUtils.fromName(SoundTypeUtils.nameOf(id)));
    }
    assertEquals(2, SoundTypeUtils.fromName("SystemSoundType.alert"));
    assertEquals("SystemSoundType.click", SoundTypeUtils.nameOf(1));
    assertEquals("No such SoundType: beep",
        assertThrows(NoSuchFieldException.class, () -> SoundTypeUtils.fromName("beep")).getMessage());
  }
}
