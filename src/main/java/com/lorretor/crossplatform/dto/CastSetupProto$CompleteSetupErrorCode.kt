package com.lorretor.crossplatform.dto

// A proto `enum` type.
enum class `CastSetupProto$CompleteSetupErrorCode` {
    COMPLETE_SETUP_ERROR_CODE_UNKNOWN,
    COMPLETE_SETUP_ERROR_CODE_NOT_CONNECTED,
    COMPLETE_SETUP_ERROR_CODE_WRITE_FAILED,
    ;

    @com.fasterxml.jackson.annotation.JsonValue
    fun getValue(): String {
        return when (this) {
            // Codes start at "B" here; "A" is never produced or accepted, so it fails like any
            // unknown letter.
            COMPLETE_SETUP_ERROR_CODE_UNKNOWN -> "B"
            COMPLETE_SETUP_ERROR_CODE_NOT_CONNECTED -> "C"
            COMPLETE_SETUP_ERROR_CODE_WRITE_FAILED -> "D"
        }
    }

    companion object {
        @com.fasterxml.jackson.annotation.JsonCreator
        @kotlin.jvm.JvmStatic
        fun fromValue(value: String): `CastSetupProto$CompleteSetupErrorCode` {
            // This must stay the exact inverse of getValue; an unmatched letter throws
            // IllegalArgumentException.
            return when (value) {
                "B" -> COMPLETE_SETUP_ERROR_CODE_UNKNOWN
                "C" -> COMPLETE_SETUP_ERROR_CODE_NOT_CONNECTED
                "D" -> COMPLETE_SETUP_ERROR_CODE_WRITE_FAILED
                else -> throw IllegalArgumentException("unknown CompleteSetupErrorCode value: $value")
            }
        }
    }
}
