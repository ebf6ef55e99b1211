package config;

import advertising.AdvertisingConfig;

import playlist.AdSource;

import java.util.List;

/**
 * The player configuration: playlist, advertising and playback settings.
 */
public class AdConfig {
  public final List<AdSource> playlist;
  public final AdvertisingConfig advertising;
  public final Settings settings;

  private AdConfig(AdConfigBuilder builder) {
    this.playlist = builder.playlist;
    this.advertising = builder.advertising;
    this.settings = new Settings(builder.mute, builder.autostart);
  }

  public boolean isMute() {
    return settings.mute;
  }

  public boolean isAutostart() {
    return settings.autostart;
  }

  public static class Settings {
    final boolean mute;
    final boolean autostart;

    Settings(boolean mute, boolean autostart) {
      this.mute = mute;
      this.autostart = autostart;
    }
  }

  public static class AdConfigBuilder {
    private List<AdSource> playlist;
    private AdvertisingConfig advertising;
    private boolean mute;
    private boolean autostart;

    public AdConfigBuilder setPlaylist(List<AdSource> playlist) {
      this.playlist = playlist;
      return this;
    }

    public AdConfigBuilder setAdvertising(AdvertisingConfig advertising) {
      this.advertising = advertising;
      return this;
    }

    public AdConfigBuilder setAutostart(boolean autostart) {
      this.autostart = autostart;
      return this;
    }

    public AdConfig build() {
      return new AdConfig(this);
    }
  }
}
