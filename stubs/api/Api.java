// Stand-in for the toolkit's generated plugin API glue (not served): a host API answers the
// messages dispatched to it, a sender passes a message on and replies when answered.
package api;

import messaging.Channel;

public final class Api {
  public interface Host {
    Object handle(Object arguments);

    static void dispatch(Host host, Object arguments, Channel.Reply reply) {
      reply.success(host.handle(arguments));
    }
  }

  public interface Sender {
    void send(Object message, Channel.Reply reply);

    static void send(Sender sender, Object message, Channel.Reply reply) {
      sender.send(message, reply);
    }
  }

  public static final class Listener {
    public interface Callback {
      void success(Object result);
    }
  }

  public static final class Fields {
    /** A generated message type; its fields are those of its subclasses. */
    public static class Holder {
    }
  }
}
