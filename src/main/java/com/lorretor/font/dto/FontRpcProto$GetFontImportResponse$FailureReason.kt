/*
 * A failure reason enum that Jackson writes as one-letter codes "B", "C" and "D", in the order the
 * constants are declared. fromValue is the matching creator.
 */
package com.lorretor.font.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `FontRpcProto$GetFontImportResponse$FailureReason` {
    UNSUPPORTED_FONT_FORMAT,
    UNRECOGNISED_FONT_FORMAT,
    BLOCKLISTED_FONT;

    @get:JsonValue
    val value: String
        get() {
            return when (this) {
                UNSUPPORTED_FONT_FORMAT -> "B"
                UNRECOGNISED_FONT_FORMAT -> "C"
                BLOCKLISTED_FONT -> "D"
            }
        }

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): `FontRpcProto$GetFontImportResponse$FailureReason` {
            // The match is exact and case-sensitive, so "b" or any unlisted code throws
            // IllegalArgumentException instead of returning a default.
            return when (value) {
                "B" -> UNSUPPORTED_FONT_FORMAT
                "C" -> UNRECOGNISED_FONT_FORMAT
                "D" -> BLOCKLISTED_FONT
                else -> throw IllegalArgumentException("unknown FailureReason value: $value")
            }
        }
    }
}
