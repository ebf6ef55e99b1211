/*
 * Immutable client-side ad settings made only through the nested builder, which hands its schedule
 * list and OMID settings to the private constructor.
 */
package advertising;

import java.util.List;

/**
 * Client-side (VAST) advertising: the schedule of ad breaks and the Open Measurement settings.
 */
public class ClientAdvertisingConfig extends AdvertisingConfig {
  public final List<AdBreak> schedule;
  private final OmidConfig omidConfig;

  private ClientAdvertisingConfig(ClientAdvertisingConfigBuilder builder) {
    // The list is kept as the builder held it, not copied, so later changes to it show in
    // schedule; when never set it is null.
    this.schedule = builder.schedule;
    this.omidConfig = builder.omidConfig;
  }

  public OmidConfig getOmidConfig() {
    return omidConfig;
  }

  @Override
  public int getClient() {
    // Always 1 for this subclass, whatever the builder held.
    return 1;
  }

  public static class ClientAdvertisingConfigBuilder {
    private List<AdBreak> schedule;
    private OmidConfig omidConfig;

    public ClientAdvertisingConfigBuilder setSchedule(List<AdBreak> schedule) {
      this.schedule = schedule;
      return this;
    }

    public ClientAdvertisingConfigBuilder setOmidConfig(OmidConfig omidConfig) {
      this.omidConfig = omidConfig;
      return this;
    }

    public ClientAdvertisingConfig build() {
      return new ClientAdvertisingConfig(this);
    }
  }
}
