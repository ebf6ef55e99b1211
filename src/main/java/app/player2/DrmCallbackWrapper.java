/*
 * Wraps a license helper as an ExoPlayer MediaDrmCallback. Each key or provisioning request first
 * reports its scheme UUID and raw request bytes to the observer, and is then forwarded to the
 * helper. Any exception from the helper is printed and rethrown unchecked as an
 * IllegalStateException.
 */
package app.player2;

import drm.DrmLicenseInfo;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;

import java.util.UUID;

public final class DrmCallbackWrapper implements MediaDrmCallback {
    private DrmLicenseInfo delegate;
    private KeyRequestObserver requestObserver;

    public interface KeyRequestObserver {
        void onRequest(UUID uuid, byte[] data);
    }

    public DrmCallbackWrapper(DrmLicenseInfo delegate, KeyRequestObserver requestObserver) {
        this.delegate = delegate;
        this.requestObserver = requestObserver;
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) {
        // The observer runs before the delegate, so it sees every request, even one whose license
        // call then fails.
        this.requestObserver.onRequest(uuid, request.getData());
        try {
            return this.delegate.executeKeyRequest(uuid, request);
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
    }

    @Override
    public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) {
        // The same order as key requests: notify first, then delegate, so provisioning bytes reach
        // the observer even on failure.
        this.requestObserver.onRequest(uuid, request.getData());
        try {
            return this.delegate.executeProvisionRequest(uuid, request);
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
    }
}
