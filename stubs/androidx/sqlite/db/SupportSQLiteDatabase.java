// Stand-in for AndroidX SQLite's database (the served androidx.sqlite declares many more abstract
// members than the R8-pruned classes here implement), with the member that app.task.ProxyDatabase
// implements.
package androidx.sqlite.db;

public interface SupportSQLiteDatabase {
  void close();
}
