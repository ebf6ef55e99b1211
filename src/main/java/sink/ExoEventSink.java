/*
 * Collects reported exceptions in a list that only reset or resetError empties; reset does nothing
 * beyond resetError.
 */
package sink;

import player.exo.ExoPlayerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The provider's event sink: keeps the errors reported since playback last went well.
 */
public class ExoEventSink implements ExoPlayerAdapter.EventSink {
  public final ErrorReporter errorReporter = new ErrorReporter();

  public void reset() {
    resetError();
  }

  public void resetError() {
    errorReporter.errors.clear();
  }

  public static class ErrorReporter {
    /**
     * Grows by one per report, with no limit, until cleared.
     */
    public final List<Exception> errors = new ArrayList<>();

    public void reportError(Exception error) {
      errors.add(error);
    }
  }
}
