// Stand-in for AndroidX SQLite's query (the served androidx.sqlite declares many more abstract members
// than the R8-pruned classes here implement): its SQL text.
package androidx.sqlite.db;

public interface SupportSQLiteQuery {
  String getSql();
}
