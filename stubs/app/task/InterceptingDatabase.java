// Stand-in for the query-interceptor database of the AndroidX Room library, under the name the R8
// lambda groups of app.task call (kind 0): it hands each executed statement and query to the callback.
package app.task;

import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.Collections;
import java.util.List;

/**
 * Each hook runs the callback at once on the calling thread, while Room's interceptor database
 * hands every callback to the query-callback executor it was built with.
 */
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

  public static void onExecSql(InterceptingDatabase database, String sql) {
    database.callback.onQuery(sql, Collections.emptyList());
  }

  public static void onQueryWithArgs(InterceptingDatabase database, SupportSQLiteQuery query, ListSource program) {
    database.callback.onQuery(query.getSql(), program.getArgs());
  }

  public static void onCancellableQuery(InterceptingDatabase database, SupportSQLiteQuery query, ListSource program) {
    database.callback.onQuery(query.getSql(), program.getArgs());
  }

  public static void onBeginTransaction(InterceptingDatabase database) {
    database.callback.onQuery("BEGIN EXCLUSIVE TRANSACTION", Collections.emptyList());
  }

  public static void onBeginTransactionNonExclusive(InterceptingDatabase database) {
    database.callback.onQuery("BEGIN DEFERRED TRANSACTION", Collections.emptyList());
  }

  public static void onSetTransactionSuccessful(InterceptingDatabase database) {
    database.callback.onQuery("TRANSACTION SUCCESSFUL", Collections.emptyList());
  }

  public static void onEndTransaction(InterceptingDatabase database) {
    database.callback.onQuery("END TRANSACTION", Collections.emptyList());
  }
}
