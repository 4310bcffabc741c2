package com.lorretor.license.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `LicenseProto$FindLicenseUsageSummariesRequest$RollupPeriod` {

    DAY,

    MONTH;

    /**
     * The wire form is a one-letter code, not the constant name, so renaming DAY or MONTH leaves
     * JSON unchanged.
     */
    @get:JsonValue
    val value: String
        get() = when (this) {
            DAY -> "A"
            MONTH -> "B"
        }

    companion object {

        /**
         * Jackson calls this to deserialize; any string other than "A" or "B" fails the whole read
         * instead of yielding null.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): `LicenseProto$FindLicenseUsageSummariesRequest$RollupPeriod` = when (value) {
            "A" -> DAY
            "B" -> MONTH
            else -> throw IllegalArgumentException("unknown RollupPeriod value: $value")
        }
    }
}
