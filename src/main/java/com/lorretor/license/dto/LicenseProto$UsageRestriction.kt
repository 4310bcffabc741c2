package com.lorretor.license.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `LicenseProto$UsageRestriction` {

    UNRESTRICTED,

    PERSONAL_USE,

    COMMERCIAL_USE;

    /**
     * Letters map in declaration order, A to C; keep fromValue matching when extending.
     */
    @get:JsonValue
    val value: String
        get() = when (this) {
            UNRESTRICTED -> "A"
            PERSONAL_USE -> "B"
            COMMERCIAL_USE -> "C"
        }

    companion object {

        /**
         * Unknown codes throw, so readers must be updated before a new restriction is sent.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): `LicenseProto$UsageRestriction` = when (value) {
            "A" -> UNRESTRICTED
            "B" -> PERSONAL_USE
            "C" -> COMMERCIAL_USE
            else -> throw IllegalArgumentException("unknown UsageRestriction value: $value")
        }
    }
}
