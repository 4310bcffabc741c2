package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Wrapper object so each map entry holds a list; the list is empty, never null, after
 * deserialization.
 */
data class PartnerDevices private constructor(
    @get:JsonProperty("partnerDevices")
    val partnerDevices: List<PartnerDevice>
) {
  companion object {
    /**
     * A null or missing "partnerDevices" is replaced by emptyList before construction.
     */
    @JvmStatic
    @JsonCreator
    fun fromJson(
        @JsonProperty("partnerDevices") partnerDevices: List<PartnerDevice>?
    ): PartnerDevices = PartnerDevices(
        partnerDevices = partnerDevices ?: emptyList()
    )

    operator fun invoke(
        partnerDevices: List<PartnerDevice> = emptyList()
    ): PartnerDevices = PartnerDevices(
        partnerDevices = partnerDevices
    )
  }

  fun copySafe(
    partnerDevices: List<PartnerDevice> = this.partnerDevices
  ): PartnerDevices = PartnerDevices(
      partnerDevices = partnerDevices
  )
}
