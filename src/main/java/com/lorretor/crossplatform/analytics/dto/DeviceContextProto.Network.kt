package com.lorretor.crossplatform.analytics.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Network state; all fields are nullable so that unknown can be told apart from false.
 */
data class Network private constructor(
        /**
         * The name of the network carrier, if known
         */
        @get:JsonProperty("A") val carrier: String?,
        /**
         * Whether the device is connected to a cellular network
         */
        @get:JsonProperty("B") val cellular: Boolean?,
        /**
         * Whether the device is connected to a wifi network
         */
        @get:JsonProperty("C") val wifi: Boolean?
) {

  /**
   * Copy helper; passing null explicitly clears a field back to unknown.
   */
  fun copySafe(
          carrier: String? = this.carrier,
          cellular: Boolean? = this.cellular,
          wifi: Boolean? = this.wifi
  ): Network = copy(
          carrier = carrier,
          cellular = cellular,
          wifi = wifi
  )

  companion object {
    // Deserialization creator for keys "A" to "C"; absent keys become null.
    @JvmStatic
    @JsonCreator
    fun fromJson(
            @JsonProperty("A") carrier: String?,
            @JsonProperty("B") cellular: Boolean?,
            @JsonProperty("C") wifi: Boolean?
    ): Network = Network(
            carrier = carrier,
            cellular = cellular,
            wifi = wifi
    )

    // All fields default to null, so Network() means nothing is known.
    operator fun invoke(
            carrier: String? = null,
            cellular: Boolean? = null,
            wifi: Boolean? = null
    ): Network = Network(
            carrier = carrier,
            cellular = cellular,
            wifi = wifi
    )
  }
}
