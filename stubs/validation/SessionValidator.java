// Stand-in for the IAB Open Measurement SDK's session checks (the SDK is not served): events go only to a
// session that has started and not finished.
package validation;

import adsession.OmAdSession;

public class SessionValidator {
  public static void validate(OmAdSession session) {
    if (!session.started) {
      throw new IllegalStateException("AdSession is not started");
    }
    if (session.finished) {
      throw new IllegalStateException("AdSession is finished");
    }
  }
}
