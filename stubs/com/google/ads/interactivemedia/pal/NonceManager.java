// Stand-in for PAL's NonceManager (play-services-pal is not served): holds the nonce made for a request.
package com.google.ads.interactivemedia.pal;

public class NonceManager {
  private final String nonce;

  NonceManager(String nonce) {
    this.nonce = nonce;
  }

  public String getNonce() {
    return nonce;
  }
}
