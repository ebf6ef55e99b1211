/*
 * Unchangeable value holding one caption cue's text and layout fields, each stored exactly as
 * passed, with no range or null checks.
 */
package media;

import android.text.Layout;

/**
 * A caption cue as the page gets it, field for field as the player's text cue.
 */
public class CueInfo {
  /**
   * A CharSequence, so styled text such as a Spanned is kept as given.
   */
  public final CharSequence text;
  public final Layout.Alignment textAlignment;
  public final Layout.Alignment multiRowAlignment;
  public final float line;
  public final int lineType;
  public final int lineAnchor;
  public final float position;
  public final int positionAnchor;
  public final float size;
  public final boolean windowColorSet;
  public final int windowColor;
  public final int textSizeType;
  public final float textSize;
  public final int verticalType;
  public final float shearDegrees;

  /**
   * Fifteen positional arguments in field order. Several share the float or int type, so a swapped
   * pair such as line and position still compiles and only shows up on screen.
   */
  public CueInfo(CharSequence text, Layout.Alignment textAlignment, Layout.Alignment multiRowAlignment, float line, int lineType,
      int lineAnchor, float position, int positionAnchor, float size, boolean windowColorSet, int windowColor, int textSizeType,
      float textSize, int verticalType, float shearDegrees) {
    this.text = text;
    this.textAlignment = textAlignment;
    this.multiRowAlignment = multiRowAlignment;
    this.line = line;
    this.lineType = lineType;
    this.lineAnchor = lineAnchor;
    this.position = position;
    this.positionAnchor = positionAnchor;
    this.size = size;
    this.windowColorSet = windowColorSet;
    this.windowColor = windowColor;
    this.textSizeType = textSizeType;
    this.textSize = textSize;
    this.verticalType = verticalType;
    this.shearDegrees = shearDegrees;
  }
}
