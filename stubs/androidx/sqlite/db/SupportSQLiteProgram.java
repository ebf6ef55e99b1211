// Stand-in for AndroidX SQLite's program (androidx.sqlite is not on the class path); no member is
// called.
package androidx.sqlite.db;

public interface SupportSQLiteProgram {
}
