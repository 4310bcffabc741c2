package com.lorretor.crossplatform.analytics.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Device details; type is required while manufacturer and model may be null.
 */
data class Device private constructor(
        /**
         * The manufacturer of the device, if known
         */
        @get:JsonProperty("A") val manufacturer: String?,
        /**
         * The model id of the device, if known
         */
        @get:JsonProperty("B") val model: String?,
        /**
         * The type of device that the application is running on.
         */
        @get:JsonProperty("C") val type: DeviceType
) {

  /**
   * Copy entry point usable from outside, since the private constructor also restricts the
   * generated copy.
   */
  fun copySafe(
          manufacturer: String? = this.manufacturer,
          model: String? = this.model,
          type: DeviceType = this.type
  ): Device = copy(
          manufacturer = manufacturer,
          model = model,
          type = type
  )

  companion object {
    // Deserialization creator matching keys "A" to "C"; a missing or unrecognized "C" fails
    // through DeviceType.fromValue.
    @JvmStatic
    @JsonCreator
    fun fromJson(
            @JsonProperty("A") manufacturer: String?,
            @JsonProperty("B") model: String?,
            @JsonProperty("C") type: DeviceType
    ): Device = Device(
            manufacturer = manufacturer,
            model = model,
            type = type
    )

    // Only type must be given; the other fields default to null.
    operator fun invoke(
            manufacturer: String? = null,
            model: String? = null,
            type: DeviceType
    ): Device = Device(
            manufacturer = manufacturer,
            model = model,
            type = type
    )
  }
}
