package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Maps a key to its group of devices; an absent map deserializes as empty, so lookups just miss
 * rather than hitting null.
 */
data class PartnerDeviceConfig private constructor(
    @get:JsonProperty("partnerDeviceMap")
    val partnerDeviceMap: Map<String, PartnerDevices>
) {
  companion object {
    /**
     * A null or missing "partnerDeviceMap" is replaced by emptyMap, keeping the property non-null.
     */
    @JvmStatic
    @JsonCreator
    fun fromJson(
        @JsonProperty("partnerDeviceMap") partnerDeviceMap: Map<String, PartnerDevices>?
    ): PartnerDeviceConfig = PartnerDeviceConfig(
        partnerDeviceMap = partnerDeviceMap ?: emptyMap()
    )

    operator fun invoke(
        partnerDeviceMap: Map<String, PartnerDevices> = emptyMap()
    ): PartnerDeviceConfig = PartnerDeviceConfig(
        partnerDeviceMap = partnerDeviceMap
    )
  }

  fun copySafe(
    partnerDeviceMap: Map<String, PartnerDevices> = this.partnerDeviceMap
  ): PartnerDeviceConfig = PartnerDeviceConfig(
      partnerDeviceMap = partnerDeviceMap
  )
}
