// Stand-in for the cross-platform toolkit's method-call result (not served): the callback that
// receives a call's result.
package messaging;

public final class Results {
  public interface Callback {
    void success(Object result);
  }
}
