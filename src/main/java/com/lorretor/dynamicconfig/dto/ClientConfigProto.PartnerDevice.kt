package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The model may be null when the JSON omits it; no default string is substituted.
 */
data class PartnerDevice private constructor(
    @get:JsonProperty("model")
    val model: String?
) {
  companion object {
    @JvmStatic
    @JsonCreator
    fun fromJson(
        @JsonProperty("model") model: String?
    ): PartnerDevice = PartnerDevice(
        model = model
    )

    /**
     * Defaults to null, matching what fromJson yields for an absent field.
     */
    operator fun invoke(
        model: String? = null
    ): PartnerDevice = PartnerDevice(
        model = model
    )
  }

  fun copySafe(
    model: String? = this.model
  ): PartnerDevice = PartnerDevice(
      model = model
  )
}
