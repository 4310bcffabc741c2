package com.lorretor.export.website

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Keys "A", "B" and "C" are the wire names for font and the two colors; these letters differ from
 * CookieBannerConfiguration's, where "B" is position and "C" is primaryColor.
 */
data class DocumentStyle private constructor (
    @get:JsonProperty("A") val primaryFont: String?,
    @get:JsonProperty("B") val primaryColor: String?,
    @get:JsonProperty("C") val secondaryColor: String?
) {
    /**
     * Returns a copy of the data in this object.
     */
    fun copySafe(
        primaryFont: String? = this.primaryFont,
        primaryColor: String? = this.primaryColor,
        secondaryColor: String? = this.secondaryColor
    ): DocumentStyle =
        DocumentStyle(
            primaryFont = primaryFont,
            primaryColor = primaryColor,
            secondaryColor = secondaryColor
        )

    /**
     * fromJson takes all three values as nullable, so a missing key yields null rather than an
     * error.
     */
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") primaryFont: String?,
            @JsonProperty("B") primaryColor: String?,
            @JsonProperty("C") secondaryColor: String?
        ): DocumentStyle =
            DocumentStyle(
                primaryFont = primaryFont,
                primaryColor = primaryColor,
                secondaryColor = secondaryColor
            )

        // All fields default to null, so DocumentStyle() creates an empty style.
        operator fun invoke(
            primaryFont: String? = null,
            primaryColor: String? = null,
            secondaryColor: String? = null
        ): DocumentStyle =
            DocumentStyle(
                primaryFont = primaryFont,
                primaryColor = primaryColor,
                secondaryColor = secondaryColor
            )
    }
}
