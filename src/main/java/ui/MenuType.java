/*
 * Two settings submenu constants with no state or behaviour.
 */
package ui;

/** The settings submenus. */
public enum MenuType {
    SETTINGS_AUDIOTRACKS_SUBMENU,
    SETTINGS_CAPTIONS_SUBMENU
}
