/*
 * Immutable start and end pair; the constructor does not check that start precedes end.
 */
package range;

/**
 * The seekable range of the playing item, in seconds.
 */
public class SeekRange {
  public final long start;
  public final long end;

  public SeekRange(long start, long end) {
    this.start = start;
    this.end = end;
  }
}
