/*
 * Holds four values set once in the constructor and read back through getters; start and end stay
 * strings as given, never parsed into times, and the meanings of kind's int values aren't defined
 * here.
 */
package cues;

/**
 * A cue on the timeline (chapter or marker): where it starts and ends, its label and its kind.
 */
public class QualityLevel {
  private final String start;
  private final String end;
  private final String label;
  private final int kind;

  public QualityLevel(String start, String end, String label, int kind) {
    this.start = start;
    this.end = end;
    this.label = label;
    this.kind = kind;
  }

  public String getStart() {
    return start;
  }

  public String getEnd() {
    return end;
  }

  public String getLabel() {
    return label;
  }

  public int getKind() {
    return kind;
  }
}
