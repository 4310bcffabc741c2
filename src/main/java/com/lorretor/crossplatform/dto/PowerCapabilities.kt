/*
 * Holds one power-capabilities record as five strings, which Jackson writes and reads under the
 * keys "A" to "E" through the getter annotations and fromJson. The constructor is private, so
 * instances come only from invoke, fromJson or copySafe. The @ConsistentCopyVisibility annotation
 * makes the generated copy private as well, which leaves copySafe as the public way to derive a
 * changed instance.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class PowerHostServiceProto {
  @ConsistentCopyVisibility
  data class PowerCapabilities
    private constructor(
      @get:JsonProperty("A") val serviceName: String,
      @get:JsonProperty("B") val getBatteryState: String?,
      @get:JsonProperty("C") val isPowerSavingEnabled: String?,
      @get:JsonProperty("D") val isDeviceSeverelyThermallyThrottled: String?,
      @get:JsonProperty("E") val watchLowPowerModeSetting: String?
    ) {
    // Delegates to the private copy. Any argument left out keeps the current value, so
    // copySafe(getBatteryState = null) changes only that one field.
    fun copySafe(
      serviceName: String = this.serviceName,
      getBatteryState: String? = this.getBatteryState,
      isPowerSavingEnabled: String? = this.isPowerSavingEnabled,
      isDeviceSeverelyThermallyThrottled: String? = this.isDeviceSeverelyThermallyThrottled,
      watchLowPowerModeSetting: String? = this.watchLowPowerModeSetting
    ): PowerCapabilities =
      copy(
        serviceName,
        getBatteryState,
        isPowerSavingEnabled,
        isDeviceSeverelyThermallyThrottled,
        watchLowPowerModeSetting
      )

    companion object {
      // Lets callers write PowerCapabilities("name") even though the constructor is private. The
      // four optional fields then default to null.
      operator fun invoke(
        serviceName: String,
        getBatteryState: String? = null,
        isPowerSavingEnabled: String? = null,
        isDeviceSeverelyThermallyThrottled: String? = null,
        watchLowPowerModeSetting: String? = null
      ): PowerCapabilities =
        PowerCapabilities(
          serviceName,
          getBatteryState,
          isPowerSavingEnabled,
          isDeviceSeverelyThermallyThrottled,
          watchLowPowerModeSetting
        )

      // @JvmStatic exposes this as a static factory that Jackson can use as the creator. A missing
      // "B" to "E" becomes null, but serviceName is non-null, so a missing or null "A" makes
      // deserialization fail.
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A") serviceName: String,
        @JsonProperty("B") getBatteryState: String?,
        @JsonProperty("C") isPowerSavingEnabled: String?,
        @JsonProperty("D") isDeviceSeverelyThermallyThrottled: String?,
        @JsonProperty("E") watchLowPowerModeSetting: String?
      ): PowerCapabilities =
        PowerCapabilities(
          serviceName,
          getBatteryState,
          isPowerSavingEnabled,
          isDeviceSeverelyThermallyThrottled,
          watchLowPowerModeSetting
        )
    }
  }
}
