/*
 * Names the four settings submenus as constants; the enum holds no state or behaviour.
 */
package player.menus;

/** Identifies a settings submenu among the sources the controls track. */
public enum SourceId {
    QUALITY,
    CAPTIONS,
    AUDIO_TRACKS,
    PLAYBACK_RATES
}
