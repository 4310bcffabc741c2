package com.lorretor.license.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `LicenseProto$LicenseUsageType` {

    EXPORT,

    DOWNLOAD;

    /**
     * Each constant maps to a one-letter code that must match fromValue exactly in both
     * directions.
     */
    @get:JsonValue
    val value: String
        get() = when (this) {
            EXPORT -> "A"
            DOWNLOAD -> "B"
        }

    companion object {

        /**
         * Unknown codes throw rather than defaulting, so a new usage type fails deserialization
         * here.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): `LicenseProto$LicenseUsageType` = when (value) {
            "A" -> EXPORT
            "B" -> DOWNLOAD
            else -> throw IllegalArgumentException("unknown LicenseUsageType value: $value")
        }
    }
}
