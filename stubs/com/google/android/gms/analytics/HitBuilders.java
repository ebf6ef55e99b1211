// Stand-in for Google Analytics v4's HitBuilders (not usable here, see build.md): an event hit is the
// map of its parameters.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
  public static class EventBuilder {
    private final Map<String, String> params = new HashMap<>();

    public EventBuilder() {
      params.put("&t", "event");
    }

    public EventBuilder set(String name, String value) {
      params.put(name, value);
      return this;
    }

    public EventBuilder setValue(long value) {
      return set("&ev", Long.toString(value));
    }

    public Map<String, String> build() {
      return new HashMap<>(params);
    }
  }
}
