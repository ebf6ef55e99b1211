// Stand-in for AndroidX SQLite's query (androidx.sqlite is not on the class path): its SQL text.
package androidx.sqlite.db;

public interface SupportSQLiteQuery {
  String getSql();
}
