// Stand-in for the IAB Open Measurement SDK's AdEvents (the SDK is not served): the ad events object of one
// session; AdSessionTracker publishes the loaded and impression events itself through the session.
package adsession;

/**
 * The SDK's AdEvents comes from AdEvents.createAdEvents and has impressionOccurred and loaded;
 * this has neither.
 */
public class AdEvents {
  public final OmAdSession adSession;

  public AdEvents(OmAdSession adSession) {
    this.adSession = adSession;
  }
}
