package app.task;

import sqlite.Program;

public final class ListSource implements Program {
  public java.util.List<java.lang.Object> getArgs() {
    throw null;
  }
}
