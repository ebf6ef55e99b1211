package advertising;

import java.util.List;

/**
 * Client-side (VAST) advertising: the schedule of ad breaks.
 */
public class ClientAdvertisingConfig extends AdvertisingConfig {
  public final List<AdBreak> schedule;

  private ClientAdvertisingConfig(ClientAdvertisingConfigBuilder builder) {
    this.schedule = builder.schedule;
  }

  @Override
  public int getClient() {
    return 1;
  }

  public static class ClientAdvertisingConfigBuilder {
    private List<AdBreak> schedule;

    public ClientAdvertisingConfigBuilder setSchedule(List<AdBreak> schedule) {
      this.schedule = schedule;
      return this;
    }

    public ClientAdvertisingConfig build() {
      return new ClientAdvertisingConfig(this);
    }
  }
}
