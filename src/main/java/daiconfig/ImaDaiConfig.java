/*
 * Advertising config whose getClient always reports client code 3.
 */
package daiconfig;

import advertising.AdvertisingConfig;

/** Advertising through IMA DAI: the page's DAI plugin asks for the stream. */
public class ImaDaiConfig extends AdvertisingConfig {

  @Override
  public int getClient() {
    return 3;
  }
}
