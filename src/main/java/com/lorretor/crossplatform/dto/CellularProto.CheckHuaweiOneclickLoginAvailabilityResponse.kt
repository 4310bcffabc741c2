package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class CheckHuaweiOneclickLoginAvailabilityResponse private constructor(
  @get:JsonProperty("A")
  val available: Boolean
) {
  /**
   * Every property is passed in, so the copy shares nothing with this instance.
   */
  fun copySafe(available: Boolean): CheckHuaweiOneclickLoginAvailabilityResponse = CheckHuaweiOneclickLoginAvailabilityResponse(available)

  companion object {
    // Jackson builds the response only from wire key "A"; the private constructor is not used for
    // decoding.
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A")
      available: Boolean
    ): CheckHuaweiOneclickLoginAvailabilityResponse = CheckHuaweiOneclickLoginAvailabilityResponse(available)

    operator fun invoke(available: Boolean): CheckHuaweiOneclickLoginAvailabilityResponse =
        CheckHuaweiOneclickLoginAvailabilityResponse(available)
  }
}
