// Stand-in for PAL's NonceLoader (play-services-pal is not served): makes the nonce on the device from
// the request (player type, autoplay, time and a random part, URL-safe Base64) and completes a real
// play-services Task with it, whose listeners then run on the main thread.
package com.google.ads.interactivemedia.pal;

import android.content.Context;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

public class NonceLoader {
  private final SecureRandom random = new SecureRandom();

  /**
   * The context and consent settings are ignored here; in PAL the consent settings decide whether
   * the loader may store data on the device.
   */
  public NonceLoader(Context context, ConsentSettings consentSettings) {
  }

  public Task<NonceManager> loadNonceManager(NonceRequest request) {
    TaskCompletionSource<NonceManager> source = new TaskCompletionSource<>();
    String content = "pt=" + request.playerType + "&ap=" + (request.willAdAutoPlay ? 1 : 0)
        + "&t=" + System.currentTimeMillis() + "&r=" + Long.toHexString(random.nextLong());
    source.setResult(new NonceManager(Base64.encodeToString(content.getBytes(StandardCharsets.UTF_8),
        Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING)));
    return source.getTask();
  }
}
