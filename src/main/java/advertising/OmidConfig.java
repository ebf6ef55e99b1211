/*
 * Immutable OMID settings; the vendor list is stored as passed, not copied, so changes made by its
 * owner show through getAllowedVendors.
 */
package advertising;

import java.util.List;

/**
 * Open Measurement settings: whether ads are measured, and the verification vendors allowed (all when
 * the list is empty).
 */
public class OmidConfig {
  private final boolean enabled;
  private final List<String> allowedVendors;

  public OmidConfig(boolean enabled, List<String> allowedVendors) {
    this.enabled = enabled;
    this.allowedVendors = allowedVendors;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public List<String> getAllowedVendors() {
    return allowedVendors;
  }
}
