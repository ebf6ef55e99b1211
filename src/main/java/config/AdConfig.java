/*
 * Holds the settings a player setup is created from. The builder fixes the playlist, advertising
 * and the mute and autostart flags. The other public fields are written on the instance after
 * build and read either directly or through the accessors. The nested classes group control,
 * caption and playback flags; all of them default to on except the two playback flags.
 */
package config;

import advertising.AdvertisingConfig;

import player.config.SourceConfig;

import playlist.AdSource;

import java.util.List;

/**
 * The player configuration: playlist, advertising and playback settings.
 */
public class AdConfig implements SourceConfig {
  public final List<AdSource> playlist;
  public final AdvertisingConfig advertising;
  /**
   * Built once from the builder's mute and autostart flags and read through isMute and
   * isAutostart.
   */
  public final Settings settings;
  /** Whether media goes through the disk cache; null counts as off. */
  public Boolean cacheEnabled;
  /** The playlist index playback starts at; null counts as 0. */
  public Integer defaultIndex;
  /** Id of the caption track shown first; null for none. */
  public String captionTrackId;
  /** Seconds before the end at which the next-up card shows; null for the default. */
  public Integer nextUpOffset;
  /** Which parts of the controls the player shows. */
  public final UiConfig uiConfig = new UiConfig();
  /** The captions settings. */
  public final CaptionsSettings captionsSettings = new CaptionsSettings();
  /** Whether the cast and captions buttons are offered. */
  public boolean castButton = true;
  public boolean captionsButton = true;
  /** The related feed shown after the playlist; null for none. */
  public RelatedConfig related;

  /**
   * Only the playlist, advertising and the two flags come from the builder; the public fields keep
   * their initial values until they are set on the instance.
   */
  private AdConfig(AdConfigBuilder builder) {
    // The same list reference is kept, so later changes to that list show up in this config.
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

  public boolean showCastButton() {
    return castButton;
  }

  public boolean showCaptionsButton() {
    return captionsButton;
  }

  public String getCaptionTrackId() {
    return captionTrackId;
  }

  /**
   * Every source gets these same fixed labels, whatever its tracks or language.
   */
  @Override
  public String getTrackLabel() {
    return "Auto";
  }

  @Override
  public String getLanguageLabel() {
    return "Unknown";
  }

  /** Which parts of the controls the player shows: all by default. */
  public static class UiConfig {
    public boolean captions = true;
    public boolean audioTracks = true;
    public boolean controlBar = true;

    public boolean hasCaptions() {
      return captions;
    }

    public boolean hasAudioTracks() {
      return audioTracks;
    }

    public boolean isControlBarVisible() {
      return controlBar;
    }
  }

  /** Whether captions show when a track is chosen: on by default. */
  public static class CaptionsSettings {
    public boolean enabled = true;

    public boolean isEnabled() {
      return enabled;
    }
  }

  /**
   * Its fields are final and package-visible, so code outside config reads them only through
   * isMute and isAutostart.
   */
  public static class Settings {
    final boolean mute;
    final boolean autostart;

    Settings(boolean mute, boolean autostart) {
      this.mute = mute;
      this.autostart = autostart;
    }
  }

  /**
   * Fields left unset stay null for the playlist and advertising, and false for the flags.
   */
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

    /**
     * Each build makes a new config from the builder's current values, so one builder can produce
     * several configs.
     */
    public AdConfig build() {
      return new AdConfig(this);
    }
  }
}
