// Stand-in for the cross-platform toolkit's message channel (not served): the reply to a message
// and the handler that a channel hands its incoming messages to.
package messaging;

public final class Channel {
  public interface Reply {
    void success(Object reply);
  }

  public interface Handler {
    void dispatch(Object message, Reply reply);
  }
}
