/*
 * Declares payloads for changes to the low data and low power mode settings. Each carries one
 * enabled flag, which toMap writes under its JsonProperty key.
 */
package com.lorretor.analytics.protos.events.mobile

import com.fasterxml.jackson.annotation.JsonProperty
import events.EventProperties

class DeviceSettingsEventAnalyticsProto {

  data class LowDataModeSettingsChangedEventProperties(
    @JsonProperty("enabled")
    val enabled: Boolean
  ) : EventProperties {
    override val eventType = "low_data_mode_settings_changed"

    /**
     * A new map is built on every call, so no two callers share one.
     */
    override fun toMap(): Map<String, Any> = mutableMapOf<String, Any>().also {
      it["enabled"] = enabled
    }
  }

  data class LowPowerModeSettingsChangedEventProperties(
    @JsonProperty("enabled")
    val enabled: Boolean
  ) : EventProperties {
    override val eventType = "low_power_mode_settings_changed"

    override fun toMap(): Map<String, Any> = mutableMapOf<String, Any>().also {
      it["enabled"] = enabled
    }
  }
}
