/*
 * Payload of a buffer percentage and the media duration, both stored as given with no range check.
 */
package models;

public class BufferChangeData implements Payload {
  private final double bufferPercent;
  private final double duration;

  public BufferChangeData(double bufferPercent, double duration) {
    this.bufferPercent = bufferPercent;
    this.duration = duration;
  }

  public double getBufferPercent() {
    return bufferPercent;
  }

  public double getDuration() {
    return duration;
  }
}
