// Stand-in for the IAB Open Measurement SDK's AdSession (the SDK is not served). A native session makes its
// own WebView, loads the OM service script and the vendors' verification scripts into it, and tells the
// scripts through the OM JS bridge when it starts and finishes; the SDK keeps its started sessions.
package adsession;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import bridge.JsBridge;
import publisher.SessionPublisher;
import sdk.OmSdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class OmAdSession {
  public boolean finished;
  public boolean started;
  public boolean impressionSent;
  public boolean loadedSent;
  public final SessionConfiguration config;
  public final SessionPublisher publisher;
  private final SessionContext context;
  private final String id = UUID.randomUUID().toString();
  private WeakReference<View> adView;

  /**
   * Built directly with no activation check, while the SDK's AdSession.createAdSession throws
   * IllegalStateException before the OM SDK is activated.
   */
  public OmAdSession(SessionConfiguration config, SessionContext context) {
    this.config = config;
    this.context = context;
    WebView webView = context.webView != null ? context.webView : new SessionPublisher.SessionWebView(OmSdk.context);
    this.publisher = new SessionPublisher(webView);
    StringBuilder page = new StringBuilder("<html><head><script type=\"text/javascript\">")
        .append(context.script).append("</script>");
    for (VerificationResource resource : context.resources) {
      page.append("<script type=\"text/javascript\" src=\"").append(TextUtils.htmlEncode(resource.url.toString()))
          .append("\"></script>");
    }
    webView.loadDataWithBaseURL(null, page.append("</head></html>").toString(), "text/html", "UTF-8", null);
  }

  public void registerAdView(View view) {
    if (finished) {
      return;
    }
    if (view == null) {
      throw new IllegalArgumentException("AdView is null");
    }
    adView = new WeakReference<>(view);
  }

  public void start() {
    if (started) {
      return;
    }
    started = true;
    OmSdk.activeSessions.add(this);
    JsBridge.getInstance().callMethod(publisher.webViewRef.get(), "startSession", id, describe());
  }

  public void finish() {
    if (finished) {
      return;
    }
    adView = null;
    JsBridge.getInstance().callMethod(publisher.webViewRef.get(), "finishSession", id);
    finished = true;
    OmSdk.activeSessions.remove(this);
  }

  private JSONObject describe() {
    JSONObject json = new JSONObject();
    JSONArray verifications = new JSONArray();
    try {
      json.put("partnerName", context.partner.name);
      json.put("partnerVersion", context.partner.version);
      json.put("contentUrl", context.contentUrl);
      json.put("customReferenceData", context.customRef);
      json.put("adSessionType", context.kind);
      json.put("creativeType", config.creativeKind);
      json.put("impressionType", config.impressionKind);
      json.put("impressionOwner", config.impressionOwner);
      json.put("mediaEventsOwner", config.owner);
      for (VerificationResource resource : context.resources) {
        verifications.put(new JSONObject().put("vendorKey", resource.vendorKey)
            .put("resourceUrl", resource.url.toString()).put("verificationParameters", resource.params));
      }
      json.put("verificationResources", verifications);
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
    return json;
  }
}
