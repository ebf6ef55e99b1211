/*
 * Static helper that appends string parts to a caller's builder.
 */
package player.util;

public final class StringFormatter {
  /**
   * Appends each part to the builder in order and returns the text.
   */
  public static String appendAll(StringBuilder builder, String... parts) {
    // Earlier builder text is kept in front, and a null part appends "null".
    for (String part : parts) {
      builder.append(part);
    }
    return builder.toString();
  }
}
