/*
 * Query-argument source passed alongside queries to InterceptingDatabase; its getArgs never
 * returns normally.
 */
package app.task;

import androidx.sqlite.db.SupportSQLiteProgram;

public final class ListSource implements SupportSQLiteProgram {
  public java.util.List<java.lang.Object> getArgs() {
    throw null;
  }
}
