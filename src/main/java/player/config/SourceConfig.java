/*
 * Two getters for display labels, whose text the implementer chooses.
 */
package player.config;

/**
 * Labels of the track lists: the automatic quality level and an audio track of unknown language.
 */
public interface SourceConfig {
  String getTrackLabel();

  String getLanguageLabel();
}
