/*
 * Both methods ignore the salt: transform returns the key unchanged, and decode returns the key's
 * UTF-8 bytes.
 */
package codec;

import java.nio.charset.StandardCharsets;

/**
 * Passes the stored licence key through as it is: it decodes nothing.
 */
public class KeyCodec {
  public static String transform(String key, String salt) {
    return key;
  }

  public static byte[] decode(String key, String salt) {
    return key.getBytes(StandardCharsets.UTF_8);
  }
}
