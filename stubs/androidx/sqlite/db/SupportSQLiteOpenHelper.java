// Stand-in for AndroidX SQLite's open helper (androidx.sqlite is not on the class path), with the
// members that app.task.ProxyDatabase implements.
package androidx.sqlite.db;

public interface SupportSQLiteOpenHelper {
  SupportSQLiteDatabase getWritableDatabase();

  String getDatabaseName();

  void setWriteAheadLoggingEnabled(boolean enabled);

  void close();
}
