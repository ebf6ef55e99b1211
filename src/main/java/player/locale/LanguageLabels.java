/*
 * Static helper that turns a language code into a language name in the device's default locale.
 */
package player.locale;

import java.util.Locale;

public final class LanguageLabels {
  /**
   * The display name of a language code ("en" gives "English"), or the fallback when the code
   * names no known language.
   */
  public static String format(String lang, String fallback) {
    Locale locale = new Locale(lang);
    String name = locale.getDisplayLanguage(Locale.getDefault());
    // Locale lowercases the code and echoes unknown codes back, so "XX" yields "xx"; the
    // case-insensitive match with lang then returns the fallback.
    return name.isEmpty() || name.equalsIgnoreCase(lang) ? fallback : name;
  }
}
