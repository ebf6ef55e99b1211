/*
 * Immutable description of one video quality level, made only through its Builder, which can also
 * copy an existing track so a few fields can be changed. The private constructor copies every
 * builder field, so later builder changes do not reach tracks already built.
 */
package player.video;

/**
 * A quality level of the video: its size, bitrate, label, its index among the levels and its
 * track index in the player. Natural order is by falling bitrate, so a sorted and reversed list
 * starts with the label-only (bitrate 0) level.
 */
public class VideoTrack implements Comparable<VideoTrack> {
  private final String label;
  private final int width;
  private final int height;
  private final int bitrate;
  private final int trackIndex;
  private final int levelIndex;

  private VideoTrack(Builder builder) {
    this.label = builder.label;
    this.width = builder.width;
    this.height = builder.height;
    this.bitrate = builder.bitrate;
    this.trackIndex = builder.trackIndex;
    this.levelIndex = builder.levelIndex;
  }

  public String getLabel() {
    return label;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public int getBitrate() {
    return bitrate;
  }

  public int getTrackIndex() {
    return trackIndex;
  }

  public int getLevelIndex() {
    return levelIndex;
  }

  @Override
  public int compareTo(VideoTrack other) {
    // Arguments are swapped to sort by falling bitrate: a 1000 track compares below a 500 track,
    // so sorting bitrates 500, 0, 1000 gives 1000, 500, 0. Equal bitrates compare as 0 whatever
    // the other fields hold.
    return Integer.compare(other.bitrate, bitrate);
  }

  public static class Builder {
    private String label;
    private int width;
    private int height;
    private int bitrate;
    /**
     * Starts at -1, so a track built without trackIndex carries -1 rather than 0; the other int
     * fields default to 0.
     */
    private int trackIndex = -1;
    private int levelIndex;

    public Builder() {
    }

    /**
     * Copies all six fields, trackIndex included, so a track rebuilt from this builder keeps the
     * source's values except those set afterwards.
     */
    public Builder(VideoTrack track) {
      this.label = track.label;
      this.width = track.width;
      this.height = track.height;
      this.bitrate = track.bitrate;
      this.trackIndex = track.trackIndex;
      this.levelIndex = track.levelIndex;
    }

    public Builder label(String label) {
      this.label = label;
      return this;
    }

    public Builder width(int width) {
      this.width = width;
      return this;
    }

    public Builder height(int height) {
      this.height = height;
      return this;
    }

    public Builder bitrate(int bitrate) {
      this.bitrate = bitrate;
      return this;
    }

    public Builder trackIndex(int trackIndex) {
      this.trackIndex = trackIndex;
      return this;
    }

    public Builder levelIndex(int levelIndex) {
      this.levelIndex = levelIndex;
      return this;
    }

    public VideoTrack build() {
      return new VideoTrack(this);
    }
  }
}
