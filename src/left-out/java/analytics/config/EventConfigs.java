/*
 * Loads the default event configuration from the shared settings cache by a fixed key and builds a
 * default when nothing is stored. The nested type pairs a blacklist with a tracker config, each
 * bound to a serialized key.
 */
package analytics.config;

import kotlin.collections.a0_2;

import org.jetbrains.annotations.NotNull;

import serialization.SerializedKey;

import app.settings2.SettingsCache;

import app.event.OpenTrackerConfig;

public final class EventConfigs {

  @NotNull
  public static final EventConfig getEventConfig() {
    SettingsCache settingsCache = SettingsCache.getInstance();
    Object eventConfig = new EventConfig();
    Object loadValue = settingsCache.loadValue(EventConfig.class, "open_sdk_default_event_config");
    if (loadValue != null) {
      eventConfig = loadValue;
    } else {
      // Caches the fallback under the key that was just queried, so a later lookup can find it
      // instead of building another.
      settingsCache.cache.put("open_sdk_default_event_config", eventConfig);
    }
    return (EventConfig) eventConfig;
  }

  public static final class EventConfig {

    @SerializedKey("event_black_list")
    @NotNull
    public final a0_2 eventBlackList = a0_2.a;

    @SerializedKey("config")
    @NotNull
    public final OpenTrackerConfig config = new OpenTrackerConfig(0);
  }
}
