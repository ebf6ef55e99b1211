/*
 * Builds a JSON object of message and code and runs a trigger call on the page through the
 * executor; warnings pass a null code.
 */
package errors;

import org.json.JSONException;
import org.json.JSONObject;

import web.JsExecutor;

/**
 * Reports the player's own warnings and errors to the page, as playerInstance.trigger('warning')
 * and trigger('error') with the message and, for errors, the code.
 */
public class ErrorReporter {
  private final JsExecutor executor;

  public ErrorReporter(JsExecutor executor) {
    this.executor = executor;
  }

  public void warning(String message) {
    send("warning", message, null);
  }

  public void error(String message, int code) {
    send("error", message, code);
  }

  private void send(String event, String message, Integer code) {
    JSONObject data = new JSONObject();
    try {
      data.put("message", message);
      // With org.json, putting a null value removes the key, so warnings carry only the message.
      data.put("code", code);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // The JSON text is spliced in as an object literal, e.g. playerInstance.trigger('error',
    // {"message":"x","code":5});.
    executor.evaluate("playerInstance.trigger('" + event + "', " + data + ");", true, true);
  }
}
