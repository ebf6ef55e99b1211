// Stand-in for PAL's NonceRequest (play-services-pal is not served): what the nonce describes.
package com.google.ads.interactivemedia.pal;

public class NonceRequest {
  final String playerType;
  final boolean willAdAutoPlay;

  NonceRequest(Builder builder) {
    playerType = builder.playerType;
    willAdAutoPlay = builder.willAdAutoPlay;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * This stub keeps only two fields, while PAL's builder takes more, such as descriptionURL and
   * playerVersion.
   */
  public static class Builder {
    private String playerType;
    private boolean willAdAutoPlay;

    public Builder playerType(String playerType) {
      this.playerType = playerType;
      return this;
    }

    public Builder willAdAutoPlay(boolean willAdAutoPlay) {
      this.willAdAutoPlay = willAdAutoPlay;
      return this;
    }

    public NonceRequest build() {
      return new NonceRequest(this);
    }
  }
}
