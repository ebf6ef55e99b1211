package app.task;

import sqlite.Database;
import sqlite.OpenHelper;

import java.util.Objects;

public final class ProxyDatabase implements OpenHelper, DelegateProvider {
  private OpenHelper delegate;
  private ProxyHelper openHelper;

  public static final class ProxyHelper implements Database {
    @Override
    public void close() {
      throw null;
    }
  }

  @Override
  public Database getWritableDatabase() {
    Objects.requireNonNull(openHelper);
    throw null;
  }

  @Override
  public OpenHelper getDelegate() {
    return delegate;
  }

  @Override
  public void close() {
    openHelper.close();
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
