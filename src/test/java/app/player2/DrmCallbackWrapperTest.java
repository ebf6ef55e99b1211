/*
 * Checks DrmCallbackWrapper around a DrmLicenseInfo built here, whose key requests return one byte
 * and whose provisioning throws. The wrapper must pass each request's data to its observer,
 * decoded here as UTF-8, and must return the licence's bytes unchanged. A failing licence call
 * must fail the request with the licence's exception as its cause.
 */
package app.player2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.ExoMediaDrm;

import drm.DrmLicenseInfo;

import org.junit.Test;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DrmCallbackWrapperTest {
  @Test
  public void theObserverSeesEachRequestAndAFailedLicenceCallFailsTheRequest() throws Exception {
    List<String> seen = new ArrayList<>();
    DrmLicenseInfo licence = new DrmLicenseInfo() {
      @Override
      public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) {
        return new byte[]{7};
      }

      @Override
      public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) throws Exception {
        throw new IOException("no provisioning server");
      }
    };
    DrmCallbackWrapper wrapper = new DrmCallbackWrapper(licence, (uuid, data) -> seen.add(new String(data, StandardCharsets.UTF_8)));

    assertArrayEquals(new byte[]{7}, wrapper.executeKeyRequest(C.WIDEVINE_UUID,
        new ExoMediaDrm.KeyRequest("key".getBytes(StandardCharsets.UTF_8), "http://localhost/licence")));
    Exception failed = assertThrows(Exception.class, () -> wrapper.executeProvisionRequest(C.WIDEVINE_UUID,
        new ExoMediaDrm.ProvisionRequest("provision".getBytes(StandardCharsets.UTF_8), "http://localhost/provision")));
    assertEquals("no provisioning server", failed.getCause().getMessage());
    // provision is seen even though the licence threw, so the observer gets the data whether or
    // not the call succeeds.
    assertEquals(List.of("key", "provision"), seen);
  }
}
