package wrapper;

/** Holds the playlist screen's UI components. */
public class PlaylistWrapper {
    public Object uiComponents;
}
