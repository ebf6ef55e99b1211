/*
 * The static release helper only calls the session's onRelease; a null session throws.
 */
package stream;

/**
 * A stream session that frees what it holds once released (posted by app.task.MultiTaskRunnable kind 2).
 */
public interface StreamSession {
  void onRelease();

  static void release(StreamSession session) {
    session.onRelease();
  }
}
