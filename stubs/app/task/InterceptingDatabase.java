// Stand-in for the query-interceptor database of the AndroidX Room library, under the name the R8
// lambda groups app.task.ListArgRunnable and ObjectTaskRunnable (kind 0) call: it hands an executed
// query, or the begun transaction, to the callback.
package app.task;

import java.util.Collections;
import java.util.List;

public final class InterceptingDatabase {
  public interface QueryCallback {
    void onQuery(String sql, List<Object> args);
  }

  private final QueryCallback callback;

  public InterceptingDatabase(QueryCallback callback) {
    this.callback = callback;
  }

  public static void onQuery(InterceptingDatabase database, String sql) {
    database.callback.onQuery(sql, Collections.emptyList());
  }

  public static void onBeginTransaction(InterceptingDatabase database) {
    database.callback.onQuery("BEGIN EXCLUSIVE TRANSACTION", Collections.emptyList());
  }
}
