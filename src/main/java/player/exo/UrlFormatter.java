/*
 * Static helper that adds "https:" only to URLs beginning with two slashes; null and all other
 * URLs come back unchanged.
 */
package player.exo;

public final class UrlFormatter {
  /**
   * Gives a scheme-relative URL ("//host/file") the https scheme; other URLs stay as they are.
   */
  public static String format(String url) {
    return url != null && url.startsWith("//") ? "https:" + url : url;
  }
}
