/*
 * Wraps a SupportSQLiteOpenHelper and forwards close, getDatabaseName and
 * setWriteAheadLoggingEnabled straight to it. Through DelegateProvider, getDelegate hands back the
 * wrapped helper, so callers can reach the helper underneath the proxy.
 */
package app.task;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Objects;

public final class ProxyDatabase implements SupportSQLiteOpenHelper, DelegateProvider {
  private SupportSQLiteOpenHelper delegate;
  private ProxyHelper openHelper;

  public ProxyDatabase(SupportSQLiteOpenHelper delegate) {
    this.delegate = delegate;
  }

  public static final class ProxyHelper implements SupportSQLiteDatabase {
    @Override
    public void close() {
      throw null;
    }
  }

  @Override
  public SupportSQLiteDatabase getWritableDatabase() {
    Objects.requireNonNull(openHelper);
    throw null;
  }

  @Override
  public SupportSQLiteOpenHelper getDelegate() {
    return delegate;
  }

  @Override
  public void close() {
    // Closing the proxy closes the wrapped helper itself, because the two share one underlying
    // helper rather than separate ones.
    delegate.close();
  }

  @Override
  public String getDatabaseName() {
    return delegate.getDatabaseName();
  }

  @Override
  public void setWriteAheadLoggingEnabled(boolean flag) {
    delegate.setWriteAheadLoggingEnabled(flag);
  }
}
