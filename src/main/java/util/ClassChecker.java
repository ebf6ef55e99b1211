/*
 * Reports whether a class with the given fully qualified name can be loaded.
 */
package util;

public class ClassChecker {
  public static boolean classExists(String className) {
    try {
      // forName also initialises the class, running its static initialisers.
      Class.forName(className);
      return true;
    } catch (ClassNotFoundException e) {
      return false;
    }
  }
}
