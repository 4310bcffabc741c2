package com.lorretor.video.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class IntendedAudienceLocale private constructor(
    @get:JsonProperty("A") val country: String,
    @get:JsonProperty("B") val language: String,
) {
    /**
     * Public replacement for the data-class copy, which is private with the constructor.
     */
    fun copySafe(
        country: String = this.country,
        language: String = this.language,
    ): IntendedAudienceLocale = copy(country, language)

    companion object {
        operator fun invoke(
            country: String,
            language: String,
        ): IntendedAudienceLocale = IntendedAudienceLocale(country, language)

        // Both fields are non-null, so Jackson input must carry A and B as strings.
        @JsonCreator
        @JvmStatic
        fun fromJson(
            @JsonProperty("A") country: String,
            @JsonProperty("B") language: String,
        ): IntendedAudienceLocale = IntendedAudienceLocale(country, language)
    }
}
