package session;

/**
 * The session a download belongs to; no member is called.
 */
public interface SessionContext {
}
