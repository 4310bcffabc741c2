package com.lorretor.license.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `LicenseProto$LicenseReadConsistency` {

    STRONG,

    EVENTUAL;

    /**
     * Codes begin at "B", so "A" is not accepted here; keep getter and fromValue in step when
     * adding values.
     */
    @get:JsonValue
    val value: String
        get() = when (this) {
            STRONG -> "B"
            EVENTUAL -> "C"
        }

    companion object {

        /**
         * Rejects unknown codes with IllegalArgumentException, so an added server value breaks
         * older readers.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): `LicenseProto$LicenseReadConsistency` = when (value) {
            "B" -> STRONG
            "C" -> EVENTUAL
            else -> throw IllegalArgumentException("unknown LicenseReadConsistency value: $value")
        }
    }
}
