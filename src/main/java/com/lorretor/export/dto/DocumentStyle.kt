package com.lorretor.export.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The JSON keys are the single letters A, B and C rather than the property names, so a rename of a
 * property does not change the JSON, but a change of a letter does.
 */
data class `ExportV2Proto$DocumentStyle` private constructor(
        @get:JsonProperty("A")
        val primaryFont: String?,
        @get:JsonProperty("B")
        val primaryColor: String?,
        @get:JsonProperty("C")
        val secondaryColor: String?
) {
    fun copySafe(
            primaryFont: String? = this.primaryFont,
            primaryColor: String? = this.primaryColor,
            secondaryColor: String? = this.secondaryColor
    ): `ExportV2Proto$DocumentStyle` = copy(primaryFont, primaryColor, secondaryColor)

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
                @JsonProperty("A") primaryFont: String?,
                @JsonProperty("B") primaryColor: String?,
                @JsonProperty("C") secondaryColor: String?
        ): `ExportV2Proto$DocumentStyle` = `ExportV2Proto$DocumentStyle`(primaryFont, primaryColor, secondaryColor)

        // Every field defaults to null, so an empty call gives a style with no font and no
        // colours.
        operator fun invoke(
                primaryFont: String? = null,
                primaryColor: String? = null,
                secondaryColor: String? = null
        ): `ExportV2Proto$DocumentStyle` = `ExportV2Proto$DocumentStyle`(primaryFont, primaryColor, secondaryColor)
    }
}
