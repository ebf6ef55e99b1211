// Stand-in for a message type of the toolkit's generated plugin API (not served): one int field.
package api;

public class Payload extends Api.Fields.Holder {
  public int value;
}
