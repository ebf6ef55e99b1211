/*
 * An immutable pair of ints set once by the constructor; ErrorMapper fills detail with the
 * player's error code.
 */
package errormap;

/**
 * A player error as the page knows it: category 1 to 6 (see PlayerUtils.errorName) and a detail code.
 */
public class ErrorInfo {
  public final int category;
  public final int detail;

  public ErrorInfo(int category, int detail) {
    this.category = category;
    this.detail = detail;
  }
}
