package util;

public class QueryUtils {
  public static String concat(String first, String second) {
    return first + second;
  }
}
