package app.task;

import sqlite.OpenHelper;

public interface DelegateProvider {
  OpenHelper getDelegate();
}
