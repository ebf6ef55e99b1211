/*
 * Advertising configuration for IMA that keeps the player's IMA settings, of which only a language
 * is held.
 */
package imaconfig;

import advertising.AdvertisingConfig;

/** Advertising through IMA, with the IMA settings of the player configuration. */
public class ImaConfig extends AdvertisingConfig {
  public final ImaSettings settings;

  public ImaConfig(ImaSettings settings) {
    this.settings = settings;
  }

  @Override
  public int getClient() {
    // Returns the same constant for every IMA configuration, whatever its settings.
    return 2;
  }

  /** The IMA settings of the player configuration. */
  public static final class ImaSettings {
    public final String language;

    public ImaSettings(String language) {
      this.language = language;
    }
  }
}
