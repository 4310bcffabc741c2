package com.lorretor.license.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `LicenseProto$SocialAccount` {

    YOUTUBE;

    /**
     * The only code is "B"; "A" is not mapped and is rejected on read.
     */
    @get:JsonValue
    val value: String
        get() = when (this) {
            YOUTUBE -> "B"
        }

    companion object {

        /**
         * Any value besides "B", including "A", throws IllegalArgumentException.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): `LicenseProto$SocialAccount` = when (value) {
            "B" -> YOUTUBE
            else -> throw IllegalArgumentException("unknown SocialAccount value: $value")
        }
    }
}
