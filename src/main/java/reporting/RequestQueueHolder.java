/*
 * One static, unsynchronised field that stays null until some caller assigns it.
 */
package reporting;

import com.android.volley.RequestQueue;

/**
 * The request queue that every error reporter shares, made by the first one.
 */
public final class RequestQueueHolder {
  public static RequestQueue queue;
}
