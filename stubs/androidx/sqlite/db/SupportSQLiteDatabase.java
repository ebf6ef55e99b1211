// Stand-in for AndroidX SQLite's database (androidx.sqlite is not on the class path), with the
// member that app.task.ProxyDatabase implements.
package androidx.sqlite.db;

public interface SupportSQLiteDatabase {
  void close();
}
