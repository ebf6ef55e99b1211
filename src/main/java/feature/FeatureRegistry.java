/*
 * Registers each feature with its first API level in a static initialiser, which runs once, when
 * the class is first initialised, for example on the first read of defaultFlag; until then
 * FeatureManager lists nothing.
 */
package feature;

/**
 * Registers the WebView features with their first platform API level (androidx.webkit's names).
 */
public final class FeatureRegistry {
  public static final FeatureManager.Flag defaultFlag = FeatureManager.Flag.FRAMEWORK;

  static {
    // On a device at API 28, the first five features report enabled, while FORCE_DARK (29) and
    // ALGORITHMIC_DARKENING (33) do not.
    FeatureManager.register(new Feature("VISUAL_STATE_CALLBACK", 23));
    FeatureManager.register(new Feature("OFF_SCREEN_PRERASTER", 23));
    FeatureManager.register(new Feature("DISABLED_ACTION_MODE_MENU_ITEMS", 24));
    FeatureManager.register(new Feature("SAFE_BROWSING_ENABLE", 26));
    FeatureManager.register(new Feature("START_SAFE_BROWSING", 27));
    FeatureManager.register(new Feature("FORCE_DARK", 29));
    FeatureManager.register(new Feature("ALGORITHMIC_DARKENING", 33));
  }
}
