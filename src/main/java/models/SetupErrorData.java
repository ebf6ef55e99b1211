/*
 * Payload of a setup error's message and int code, both fixed once constructed.
 */
package models;

public class SetupErrorData implements Payload {
  private final String message;
  private final int code;

  public SetupErrorData(String message, int code) {
    this.message = message;
    this.code = code;
  }

  public String getMessage() {
    return message;
  }

  public int getCode() {
    return code;
  }
}
