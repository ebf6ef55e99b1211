// Stand-in for the IAB Open Measurement SDK's InteractionType (the SDK is not served), named as the
// adUserInteraction event sends it.
package media;

public enum UserInteraction {
  /**
   * Only CLICK here, unlike the OM SDK's InteractionType, which also has an invitation-accepted
   * type.
   */
  CLICK;

  @Override
  public String toString() {
    return "click";
  }
}
