/*
 * Single shared Volley string listener whose callback discards the response.
 */
package reporting;

import com.android.volley.Response;

/**
 * Drops the answer to an error ping.
 */
public enum IgnoringResponseListener implements Response.Listener<String> {
  INSTANCE;

  @Override
  public void onResponse(String response) {
  }
}
