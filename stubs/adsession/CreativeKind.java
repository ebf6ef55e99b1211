// Stand-in for the IAB Open Measurement SDK's CreativeType (the SDK is not served): the kind of creative.
package adsession;

/**
 * Only VIDEO here; the SDK's CreativeType has more kinds.
 */
public enum CreativeKind {
  VIDEO;

  @Override
  public String toString() {
    return "video";
  }
}
