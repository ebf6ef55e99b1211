/*
 * Callbacks given the DRM scheme UUID and ExoPlayer's key or provisioning request; each returns
 * the response bytes and may throw any exception.
 */
package drm;

import com.google.android.exoplayer2.drm.ExoMediaDrm;

import java.util.UUID;

/**
 * Answers the DRM key and provisioning requests of a playlist item.
 */
public interface DrmLicenseInfo {
  byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws Exception;

  byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) throws Exception;
}
