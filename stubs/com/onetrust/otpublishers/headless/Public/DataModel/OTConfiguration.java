// Stand-in for the consent SDK's UI configuration (the SDK is not served): whether the vendor list
// shows its "confirm my choices" button.
package com.onetrust.otpublishers.headless.Public.DataModel;

public class OTConfiguration {
  private final boolean showConfirmMyChoice;

  public OTConfiguration(boolean showConfirmMyChoice) {
    this.showConfirmMyChoice = showConfirmMyChoice;
  }

  public boolean isShowConfirmMyChoice() {
    return showConfirmMyChoice;
  }
}
