/*
 * Single shared Volley error listener whose callback does nothing, so one instance serves every
 * request.
 */
package reporting;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Drops the failure of an error ping.
 */
public enum IgnoringErrorListener implements Response.ErrorListener {
  INSTANCE;

  @Override
  public void onErrorResponse(VolleyError error) {
  }
}
