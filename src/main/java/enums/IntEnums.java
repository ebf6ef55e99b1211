/*
 * Returns 1 through n in order, e.g. n = 3 gives {1, 2, 3}, and n = 0 gives an empty array.
 */
package enums;

/**
 * The constants of an int-coded enum, which run from 1 to its size.
 */
public final class IntEnums {
  public static int[] values(int n) {
    int[] values = new int[n];
    for (int i = 0; i < n; i++) {
      values[i] = i + 1;
    }
    return values;
  }
}
