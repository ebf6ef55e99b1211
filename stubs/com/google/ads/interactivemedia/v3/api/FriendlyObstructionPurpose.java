// Stand-in for IMA's FriendlyObstructionPurpose (the IMA SDK needs Google's ad servers).
package com.google.ads.interactivemedia.v3.api;

public enum FriendlyObstructionPurpose {
  VIDEO_CONTROLS
}
