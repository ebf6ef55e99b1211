/*
 * Exposes a single untyped public field while serving as a UiComponents.PlaylistSource.
 */
package wrapper;

/** Holds the playlist screen's UI components. */
public class PlaylistWrapper implements ui.UiComponents.PlaylistSource {
    public Object uiComponents;
}
