/*
 * Exposes the SupportSQLiteOpenHelper that a wrapping helper forwards its calls to.
 */
package app.task;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public interface DelegateProvider {
  SupportSQLiteOpenHelper getDelegate();
}
