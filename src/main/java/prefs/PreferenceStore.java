/*
 * Declares no fields or methods, so its instances carry no state.
 */
package prefs;

public class PreferenceStore {
}
