/*
 * Creates new IMA settings from the factory on each call. With null settings they keep their
 * defaults; otherwise the language is passed to setLanguage as given, null included.
 */
package imasettings;

import imaconfig.ImaConfig;

import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;

/** Makes IMA's settings from the player configuration's IMA settings. */
public final class ImaSettingsFactory {

  public static ImaSdkSettings create(ImaSdkFactory factory, ImaConfig.ImaSettings settings) {
    ImaSdkSettings sdkSettings = factory.createImaSdkSettings();
    if (settings != null) sdkSettings.setLanguage(settings.language);
    return sdkSettings;
  }
}
