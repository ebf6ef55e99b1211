/*
 * Throws NullPointerException for a null value and otherwise does nothing.
 */
package support;

import java.util.Objects;

public final class NullChecks {
  public static void check(Object value) {
    Objects.requireNonNull(value);
  }
}
