/*
 * Holds the bridge so loadUrl can report back to the page.
 */
package ima.dai;

final class CallbackAdapter implements AdsSession.StreamListener {
  final DaiWebBridge bridge;

  CallbackAdapter(DaiWebBridge bridge) {
    this.bridge = bridge;
  }
}
