package web;

/**
 * Runs a script in the player page.
 */
public interface JsExecutor {
  void evaluate(String js, boolean ignoredResult, boolean onUiThread);
}
