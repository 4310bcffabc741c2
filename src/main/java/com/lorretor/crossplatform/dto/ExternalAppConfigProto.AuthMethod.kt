package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Serialised as single-letter codes rather than enum names, so renaming a constant does not change
 * the wire form. An unknown code fails to parse instead of mapping to a default.
 */
@Suppress("PackageName")
enum class `ExternalAppConfigProto$AuthMethod` {
    EXTENSION,
    MANUAL,
    OAUTH,
    ;

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): `ExternalAppConfigProto$AuthMethod` =
            when (value) {
                "B" -> EXTENSION
                "C" -> MANUAL
                "D" -> OAUTH
                else -> throw IllegalArgumentException("unknown AuthMethod value: $value")
            }
    }

    /**
     * Must stay the exact inverse of fromValue, or a value written here will not read back.
     */
    @get:JsonValue
    val value: String
        get() =
            when (this) {
                EXTENSION -> "B"
                MANUAL -> "C"
                OAUTH -> "D"
            }
}
