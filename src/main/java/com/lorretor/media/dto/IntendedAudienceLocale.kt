package com.lorretor.media.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
data class IntendedAudienceLocale
private constructor(
  @get:JsonProperty("A") val country: String,
  @get:JsonProperty("B") val language: String
) {
  companion object {
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A") country: String,
      @JsonProperty("B") language: String
    ): IntendedAudienceLocale = IntendedAudienceLocale(country, language)

    operator fun invoke(
      country: String,
      language: String
    ): IntendedAudienceLocale = IntendedAudienceLocale(country, language)
  }

  // Defaults keep the current values, so callers change just one field.
  fun copySafe(
    country: String = this.country,
    language: String = this.language
  ): IntendedAudienceLocale = copy(
      country,
      language
  )
}
