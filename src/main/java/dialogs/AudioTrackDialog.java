/*
 * Two public fields, both written and read from outside; nothing here keeps them consistent with
 * each other.
 */
package dialogs;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The audio-track list: its adapter and the state of the list (2 once refreshed, as
 * app.task.MultiTaskRunnable kind 3 sets it).
 */
public class AudioTrackDialog {
  public RecyclerView.Adapter adapter;
  public int listState;
}
