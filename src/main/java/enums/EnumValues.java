/*
 * Compares two codes; a 0 first code throws NullPointerException, while a 0 second one just
 * compares unequal.
 */
package enums;

/**
 * Equality of int-coded enum constants; 0 stands for null.
 */
public final class EnumValues {
  public static boolean equal(int value, int other) {
    if (value == 0) {
      throw null;
    }
    return value == other;
  }
}
