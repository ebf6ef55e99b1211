/*
 * Joins the two strings by concatenation, so a null argument becomes "null".
 */
package util;

/**
 * Joins two strings.
 */
public final class QueryUtils {
  public static String concat(String first, String second) {
    return first + second;
  }
}
