/*
 * Immutable ad break made only through its nested builder, which copies the tag; an unset tag
 * stays null.
 */
package advertising;

/**
 * One scheduled ad break: the ad tag to request.
 */
public class AdBreak {
  public final String tag;

  private AdBreak(AdBreakBuilder builder) {
    this.tag = builder.tag;
  }

  public static class AdBreakBuilder {
    private String tag;

    public AdBreakBuilder setTag(String tag) {
      this.tag = tag;
      return this;
    }

    public AdBreak build() {
      return new AdBreak(this);
    }
  }
}
