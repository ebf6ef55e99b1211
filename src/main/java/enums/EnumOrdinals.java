/*
 * Maps code n to n − 1, e.g. 3 to 2; code 0 throws NullPointerException.
 */
package enums;

/**
 * The ordinal of an int-coded enum constant, whose codes run from 1; 0 stands for null.
 */
public final class EnumOrdinals {
  public static int ordinal(int value) {
    if (value == 0) {
      throw null;
    }
    return value - 1;
  }
}
