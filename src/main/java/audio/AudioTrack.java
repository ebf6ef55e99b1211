/*
 * Immutable audio-track value compared by all five fields: equals uses null-safe Objects.equals
 * for the strings, and hashCode hashes the same fields, so equal tracks hash alike and work as map
 * keys.
 */
package audio;

import java.util.Objects;

/**
 * An audio track of the playing item.
 */
public class AudioTrack {
  public final String name;
  public final String language;
  public final String codec;
  public final boolean selected;
  public final boolean autoselect;

  public AudioTrack(String name, String language, String codec, boolean selected, boolean autoselect) {
    this.name = name;
    this.language = language;
    this.codec = codec;
    this.selected = selected;
    this.autoselect = autoselect;
  }

  @Override
  public boolean equals(Object o) {
    // Also false for null; the selected flag counts, so one track selected and not selected gives
    // two unequal values.
    if (!(o instanceof AudioTrack)) {
      return false;
    }
    AudioTrack other = (AudioTrack) o;
    return selected == other.selected && autoselect == other.autoselect && Objects.equals(name, other.name)
        && Objects.equals(language, other.language) && Objects.equals(codec, other.codec);
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, language, codec, selected, autoselect);
  }
}
