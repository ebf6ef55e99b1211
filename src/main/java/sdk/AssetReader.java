/*
 * Static helpers that read a whole asset or raw resource and decode it as UTF-8.
 */
package sdk;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Reads the player's files from the app assets and raw resources.
 */
public class AssetReader {
  public static Iterable<String> readLines(Context context, String path) {
    // Splits on \n or \r\n; split drops trailing empty lines, and an empty asset gives one empty
    // string.
    return Arrays.asList(readText(context, path).split("\\r?\\n"));
  }

  public static String readText(Context context, String path) {
    try (InputStream in = context.getAssets().open(path)) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    } catch (IOException e) {
      // Wraps the checked IOException so callers need no try block; readRaw instead lets it
      // propagate.
      throw new IllegalStateException("asset " + path, e);
    }
  }

  public static String readRaw(Resources resources, int id) throws IOException {
    try (InputStream in = resources.openRawResource(id)) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }
}
