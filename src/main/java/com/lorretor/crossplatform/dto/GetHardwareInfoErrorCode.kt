package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Serialized as single-letter codes, not enum names, so renaming constants keeps the wire format.
 */
enum class `CastSetupProto$GetHardwareInfoErrorCode` {
    GET_HARDWARE_INFO_ERROR_CODE_UNKNOWN,
    GET_HARDWARE_INFO_ERROR_CODE_NOT_CONNECTED,
    GET_HARDWARE_INFO_ERROR_CODE_READ_FAILED;

    @JsonValue
    fun getValue(): String {
        return when (this) {
            // No constant maps to "A"; the codes start at "B".
            GET_HARDWARE_INFO_ERROR_CODE_UNKNOWN -> "B"
            GET_HARDWARE_INFO_ERROR_CODE_NOT_CONNECTED -> "C"
            GET_HARDWARE_INFO_ERROR_CODE_READ_FAILED -> "D"
        }
    }

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): `CastSetupProto$GetHardwareInfoErrorCode` {
            // Must stay the exact inverse of getValue, or a value written by one side won't read
            // back.
            when (value) {
                "B" -> return GET_HARDWARE_INFO_ERROR_CODE_UNKNOWN
                "C" -> return GET_HARDWARE_INFO_ERROR_CODE_NOT_CONNECTED
                "D" -> return GET_HARDWARE_INFO_ERROR_CODE_READ_FAILED
            }
            // Unmatched strings, including empty, fail decoding instead of falling back to
            // UNKNOWN.
            throw IllegalArgumentException("unknown GetHardwareInfoErrorCode value: $value")
        }
    }
}
