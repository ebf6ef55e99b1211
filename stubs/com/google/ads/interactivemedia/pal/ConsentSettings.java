// Stand-in for PAL's ConsentSettings (play-services-pal is not served): whether the nonce loader may
// keep anything on the device.
package com.google.ads.interactivemedia.pal;

public class ConsentSettings {
  final boolean allowStorage;

  ConsentSettings(boolean allowStorage) {
    this.allowStorage = allowStorage;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static class Builder {
    private boolean allowStorage;

    public Builder allowStorage(boolean allowStorage) {
      this.allowStorage = allowStorage;
      return this;
    }

    public ConsentSettings build() {
      return new ConsentSettings(allowStorage);
    }
  }
}
