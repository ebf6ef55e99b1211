// Stand-in for IMA's ImaSdkSettings (the IMA SDK needs Google's ad servers): the language the
// stream's ads are asked for in.
package com.google.ads.interactivemedia.v3.api;

public final class ImaSdkSettings {
  String language;

  ImaSdkSettings() {
  }

  public void setLanguage(String language) {
    this.language = language;
  }
}
