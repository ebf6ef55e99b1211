// Stand-in for the IAB Open Measurement SDK's AdSessionConfiguration (the SDK is not served): creative and
// impression kinds, and who owns the impression and the media events (owner).
package adsession;

public class SessionConfiguration {
  final CreativeKind creativeKind;
  final ImpressionKind impressionKind;
  final EventOwner impressionOwner;
  public final EventOwner owner;

  /**
   * Null kinds and owners are accepted here, while the SDK's AdSessionConfiguration factory
   * rejects them with IllegalArgumentException.
   */
  public SessionConfiguration(CreativeKind creativeKind, ImpressionKind impressionKind, EventOwner impressionOwner,
      EventOwner owner) {
    this.creativeKind = creativeKind;
    this.impressionKind = impressionKind;
    this.impressionOwner = impressionOwner;
    this.owner = owner;
  }
}
