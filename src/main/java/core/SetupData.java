/*
 * A payload carrying the AdConfig a setup was given, kept as passed.
 */
package core;

import config.AdConfig;

import models.Payload;

public class SetupData implements Payload {
  public final AdConfig config;

  public SetupData(AdConfig config) {
    this.config = config;
  }
}
