/*
 * Mutable map of errors by int id plus a counter that this class never advances itself.
 */
package registry;

import java.util.HashMap;
import java.util.Map;

/**
 * Errors reported to the page, under the id sent with each.
 */
public class ErrorRegistry {
  public final Map<Integer, Exception> errors = new HashMap<>();
  public int nextId;
}
