package com.lorretor.export.website

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Serialized with one-letter JSON keys "A" to "F", so renaming a Kotlin property does not change
 * the wire format, but changing a key breaks existing JSON. Every field is nullable, so absent
 * keys deserialize as null.
 */
data class CookieBannerConfiguration private constructor (
    @get:JsonProperty("A") val enableCookieBanner: Boolean?,
    @get:JsonProperty("B") val position: Position?,
    @get:JsonProperty("C") val primaryColor: String?,
    @get:JsonProperty("D") val secondaryColor: String?,
    @get:JsonProperty("E") val enablePersistentSetting: Boolean?,
    @get:JsonProperty("F") val linkToPolicy: String?
) {
    /**
     * Written to JSON as "A" or "B" rather than the constant name, so reordering or renaming
     * constants keeps the format stable.
     */
    enum class Position {
        TOP,
        BOTTOM;

        /**
         * Must stay the exact inverse of fromValue; a value written here that fromValue does not
         * accept cannot be read back.
         */
        @JsonValue
        fun getValue(): String = when (this) {
            TOP -> "A"
            BOTTOM -> "B"
        }

        companion object {
            /**
             * Any string other than "A" or "B" throws IllegalArgumentException, so an unknown
             * position fails the whole deserialization instead of becoming null.
             */
            @JvmStatic
            @JsonCreator
            fun fromValue(value: String): Position = when (value) {
                "A" -> TOP
                "B" -> BOTTOM
                else -> throw IllegalArgumentException("unknown Position value: $value")
            }
        }
    }

    /**
     * Returns a copy of the data in this object.
     */
    fun copySafe(
        enableCookieBanner: Boolean? = this.enableCookieBanner,
        position: Position? = this.position,
        primaryColor: String? = this.primaryColor,
        secondaryColor: String? = this.secondaryColor,
        enablePersistentSetting: Boolean? = this.enablePersistentSetting,
        linkToPolicy: String? = this.linkToPolicy
    ): CookieBannerConfiguration =
        CookieBannerConfiguration(
            enableCookieBanner = enableCookieBanner,
            position = position,
            primaryColor = primaryColor,
            secondaryColor = secondaryColor,
            enablePersistentSetting = enablePersistentSetting,
            linkToPolicy = linkToPolicy
        )

    /**
     * The private constructor is reached only through fromJson, invoke and copySafe.
     */
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") enableCookieBanner: Boolean?,
            @JsonProperty("B") position: Position?,
            @JsonProperty("C") primaryColor: String?,
            @JsonProperty("D") secondaryColor: String?,
            @JsonProperty("E") enablePersistentSetting: Boolean?,
            @JsonProperty("F") linkToPolicy: String?
        ): CookieBannerConfiguration =
            CookieBannerConfiguration(
                enableCookieBanner = enableCookieBanner,
                position = position,
                primaryColor = primaryColor,
                secondaryColor = secondaryColor,
                enablePersistentSetting = enablePersistentSetting,
                linkToPolicy = linkToPolicy
            )

        // Every argument defaults to null, so CookieBannerConfiguration() gives an instance with
        // all fields unset.
        operator fun invoke(
            enableCookieBanner: Boolean? = null,
            position: Position? = null,
            primaryColor: String? = null,
            secondaryColor: String? = null,
            enablePersistentSetting: Boolean? = null,
            linkToPolicy: String? = null
        ): CookieBannerConfiguration =
            CookieBannerConfiguration(
                enableCookieBanner = enableCookieBanner,
                position = position,
                primaryColor = primaryColor,
                secondaryColor = secondaryColor,
                enablePersistentSetting = enablePersistentSetting,
                linkToPolicy = linkToPolicy
            )
    }
}
