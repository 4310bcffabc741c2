package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Serialized with single-letter JSON keys A to D; the private constructor plus
 * ConsistentCopyVisibility keeps copy private, so instances come only from fromJson, invoke or
 * copySafe.
 */
@ConsistentCopyVisibility
data class Device private constructor(
  @get:JsonProperty("A")
  val deviceIdHash: String,
  @get:JsonProperty("B")
  val shortLocalName: String?,
  @get:JsonProperty("C")
  val rssi: Int?,
  @get:JsonProperty("D")
  val provisioningState: ProvisioningState?,
) {
  fun copySafe(
    deviceIdHash: String = this.deviceIdHash,
    shortLocalName: String? = this.shortLocalName,
    rssi: Int? = this.rssi,
    provisioningState: ProvisioningState? = this.provisioningState,
  ): Device = copy(
    deviceIdHash = deviceIdHash,
    shortLocalName = shortLocalName,
    rssi = rssi,
    provisioningState = provisioningState,
  )

  companion object {
    // Jackson builds instances here; only deviceIdHash is non-null, so a missing or null "A" fails
    // deserialization.
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A") deviceIdHash: String,
      @JsonProperty("B") shortLocalName: String?,
      @JsonProperty("C") rssi: Int?,
      @JsonProperty("D") provisioningState: ProvisioningState?,
    ): Device = Device(deviceIdHash, shortLocalName, rssi, provisioningState)

    // Lets callers write Device(hash) with the optional fields defaulting to null.
    operator fun invoke(
      deviceIdHash: String,
      shortLocalName: String? = null,
      rssi: Int? = null,
      provisioningState: ProvisioningState? = null,
    ): Device = Device(deviceIdHash, shortLocalName, rssi, provisioningState)
  }
}
