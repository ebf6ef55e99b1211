// Stand-in for AndroidX SQLite's open helper (the served androidx.sqlite declares many more abstract
// members than the R8-pruned classes here implement), with the members that app.task.ProxyDatabase
// implements.
package androidx.sqlite.db;

public interface SupportSQLiteOpenHelper {
  SupportSQLiteDatabase getWritableDatabase();

  String getDatabaseName();

  void setWriteAheadLoggingEnabled(boolean enabled);

  void close();
}
