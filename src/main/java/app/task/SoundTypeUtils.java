/*
 * Helpers for SystemSoundType ids and OTLogger output. fromName scans the ids from getSoundTypes
 * and returns the first whose nameOf string equals the given name, throwing NoSuchFieldException
 * when none match. The remaining methods build strings and hand them to OTLogger.
 */
package app.task;

import enums.IntEnums;
import util.QueryUtils;

import com.onetrust.otpublishers.headless.Internal.Log.OTLogger;

import org.json.JSONException;

public final class SoundTypeUtils {

  public static int fromName(String name) throws NoSuchFieldException {
    int[] values = getSoundTypes();
    for (int id : values) {
      // For example, if the ids include 2, "SystemSoundType.alert" returns 2. A null name matches
      // nothing, because it is only ever the argument to equals.
      if (nameOf(id).equals(name)) {
        return id;
      }
    }
    throw new NoSuchFieldException(QueryUtils.concat("No such SoundType: ", name));
  }

  public static int[] getSoundTypes() {
    return IntEnums.values(2);
  }

  public static int[] getAlternateSoundTypes() {
    return IntEnums.values(5);
  }

  public static String nameOf(int id) {
    switch (id) {
      case 1:
        return "SystemSoundType.click";
      case 2:
        return "SystemSoundType.alert";
      default:
        throw null;
    }
  }

  public static void logMessage(String prefix, String message, int level, String tag) {
    // Prefix and message are joined with no separator before logging.
    OTLogger.a(level, tag, prefix + message);
  }

  public static void appendAll(StringBuilder builder, String tag, String first, String second, String third) {
    builder.append(tag);
    builder.append(first);
    builder.append(second);
    builder.append(third);
  }

  public static void logJsonError(JSONException e, StringBuilder builder, int level, String tag) {
    // The exception text is appended after whatever the builder already holds, such as text added
    // by appendAll, and the builder stays modified.
    builder.append(e.toString());
    OTLogger.a(level, tag, builder.toString());
  }
}
