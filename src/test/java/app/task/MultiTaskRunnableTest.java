/*
 * Runs three small app.task pieces directly under Robolectric: a MultiTaskRunnable of kind 3 on an
 * AudioTrackDialog, an ActionRunnable of kind 0 with PendingCallbacks, and a ProxyDatabase over a
 * hand-made open helper. Each is judged by what reaches the test's own lists and fields.
 */
package app.task;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dialogs.AudioTrackDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultiTaskRunnableTest {
  @Test
  public void theAudioTrackListIsRefreshedOnlyOnceItHasAnAdapter() {
    AudioTrackDialog dialog = new AudioTrackDialog();
    new MultiTaskRunnable(dialog, 3).run();
    // Without an adapter, the run leaves listState at 0 and has nothing to notify.
    assertEquals(0, dialog.listState);

    List<String> changes = new ArrayList<>();
    dialog.adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int type) {
        return null;
      }

      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      }

      @Override
      public int getItemCount() {
        return 0;
      }
    };
    // onChanged counts the whole-list notifications the adapter sends.
    dialog.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override
      public void onChanged() {
        changes.add("changed");
      }
    });
    new MultiTaskRunnable(dialog, 3).run();
    // With an adapter, the same run sets listState to 2 and notifies exactly once.
    assertEquals(2, dialog.listState);
    assertEquals(1, changes.size());
  }

  @Test
  public void anActionOfKind0HandsItsTargetToTheWaitingCallbacks() {
    List<Object> results = new ArrayList<>();
    // The callback is registered before the run, so kind 0 finds it waiting and hands it the
    // target.
    PendingCallbacks.add(results::add);
    Object target = new Object();
    new ActionRunnable(target, 0).run();
    assertEquals(List.of(target), results);
  }

  @Test
  public void closingTheProxyDatabaseClosesItsDelegate() {
    List<String> closed = new ArrayList<>();
    new ProxyDatabase(new SupportSQLiteOpenHelper() {
      @Override
      public SupportSQLiteDatabase getWritableDatabase() {
        return null;
      }

      @Override
      public String getDatabaseName() {
        return "news.db";
      }

      @Override
      public void setWriteAheadLoggingEnabled(boolean enabled) {
      }

      @Override
      public void close() {
        closed.add(getDatabaseName());
      }
    }).close();
    // Closing the proxy must reach the helper's close, which records the database name once.
    assertEquals(List.of("news.db"), closed);
  }
}
