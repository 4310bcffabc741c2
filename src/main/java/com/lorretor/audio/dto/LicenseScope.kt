package com.lorretor.audio.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The constructor is private; the JSON names skip D and E, so any new field needs a letter that is
 * not in use.
 */
@ConsistentCopyVisibility
data class LicenseScope private constructor(
        @get:JsonProperty("A")
        val countryRestrictionList: List<String>,
        @get:JsonProperty("B")
        val youtubeLicensable: Boolean,
        @get:JsonProperty("C")
        val nonlicensable: Boolean,
        @get:JsonProperty("F")
        val nonlicensableReason: NonlicensableReason?,
        @get:JsonProperty("G")
        val oneTimeUseLicensable: Boolean?,
        @get:JsonProperty("H")
        val commercialUseLicensable: Boolean
) {

    /**
     * The arguments are passed by position in declaration order, so reordering the properties
     * would silently swap these values.
     */
    fun copySafe(
        countryRestrictionList: List<String> = this.countryRestrictionList,
        youtubeLicensable: Boolean = this.youtubeLicensable,
        nonlicensable: Boolean = this.nonlicensable,
        nonlicensableReason: NonlicensableReason? = this.nonlicensableReason,
        oneTimeUseLicensable: Boolean? = this.oneTimeUseLicensable,
        commercialUseLicensable: Boolean = this.commercialUseLicensable
    ): LicenseScope {
        return copy(
            countryRestrictionList,
            youtubeLicensable,
            nonlicensable,
            nonlicensableReason,
            oneTimeUseLicensable,
            commercialUseLicensable
        )
    }

    companion object {

        @JsonCreator
        @JvmStatic
        fun fromJson(
            @JsonProperty("A") countryRestrictionList: List<String>?,
            @JsonProperty("B") youtubeLicensable: Boolean,
            @JsonProperty("C") nonlicensable: Boolean,
            @JsonProperty("F") nonlicensableReason: NonlicensableReason?,
            @JsonProperty("G") oneTimeUseLicensable: Boolean?,
            @JsonProperty("H") commercialUseLicensable: Boolean
        ): LicenseScope {
            return LicenseScope(
                countryRestrictionList ?: emptyList(),
                youtubeLicensable,
                nonlicensable,
                nonlicensableReason,
                oneTimeUseLicensable,
                commercialUseLicensable
            )
        }

        /**
         * Only youtubeLicensable and nonlicensable are required here; commercialUseLicensable
         * defaults to false and the optional fields default to null.
         */
        operator fun invoke(
            countryRestrictionList: List<String> = emptyList(),
            youtubeLicensable: Boolean,
            nonlicensable: Boolean,
            nonlicensableReason: NonlicensableReason? = null,
            oneTimeUseLicensable: Boolean? = null,
            commercialUseLicensable: Boolean = false
        ): LicenseScope {
            return LicenseScope(
                countryRestrictionList,
                youtubeLicensable,
                nonlicensable,
                nonlicensableReason,
                oneTimeUseLicensable,
                commercialUseLicensable
            )
        }

    }

}
