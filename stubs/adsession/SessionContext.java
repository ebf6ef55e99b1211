// Stand-in for the IAB Open Measurement SDK's AdSessionContext (the SDK is not served): the partner, the
// OM service script and the verification scripts a session loads.
package adsession;

import android.webkit.WebView;

import java.util.List;

public class SessionContext {
  final OmPartner partner;
  final WebView webView;
  final String script;
  final List<VerificationResource> resources;
  final String contentUrl;
  final String customRef;
  final SessionContextKind kind;

  /**
   * Nothing is checked here, while the SDK's context factories reject a null partner, script or
   * resource list.
   */
  public SessionContext(OmPartner partner, WebView webView, String script, List<VerificationResource> resources,
      String contentUrl, String customRef, SessionContextKind kind) {
    this.partner = partner;
    this.webView = webView;
    this.script = script;
    this.resources = resources;
    this.contentUrl = contentUrl;
    this.customRef = customRef;
    this.kind = kind;
  }
}
