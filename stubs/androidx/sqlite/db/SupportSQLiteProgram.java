// Stand-in for AndroidX SQLite's program (the served androidx.sqlite declares many more abstract
// members than the R8-pruned classes here implement); no member is called.
package androidx.sqlite.db;

public interface SupportSQLiteProgram {
}
