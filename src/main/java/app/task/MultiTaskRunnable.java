/*
 * Runs one deferred action on a single target, picked by kind. Kind 2 releases a StreamSession,
 * kind 4 completes a TaskCompletionSource with a null result, and kind 3 refreshes an
 * AudioTrackDialog's list. Kind 0 passes the target to a Room class, and every other kind, such as
 * 1, updates a ViewUpdater.
 */
package app.task;

import dialogs.AudioTrackDialog;
import stream.StreamSession;
import view.ViewUpdater;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class MultiTaskRunnable implements java.lang.Runnable {
  public final int kind;
  public final java.lang.Object target;

  public MultiTaskRunnable(java.lang.Object targetArg, int id) {
    kind = id;
    target = targetArg;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0:
        androidx.room.c_2.a((androidx.room.c_2) target);
        break;
      case 2:
        StreamSession.release((StreamSession) target);
        break;
      case 4:
        TaskCompletionSource completer = (TaskCompletionSource) target;
        try {
            completer.setResult(null);
        } catch (Exception e) {
            completer.setException(e);
        }
        break;    
      case 3:
        AudioTrackDialog audioDialog = (AudioTrackDialog) target;
        RecyclerView.Adapter adapter = audioDialog.adapter;
        // A dialog that has no adapter yet is skipped entirely, and its listState stays unchanged.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            audioDialog.listState = 2;
        }
        break;
      default:
        ViewUpdater.update((ViewUpdater) target);
        break;
    }
  }
}
