package com.lorretor.crossplatform.dto.CastSetupProto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * The letters start at "B" with no constant for "A", so an incoming "A" throws rather than reading
 * as WRITE_VOLUME_CONFIG_ERROR_CODE_UNKNOWN.
 */
enum class WriteVolumeConfigErrorCode {
    /**
     * Unknown error.
     */
    WRITE_VOLUME_CONFIG_ERROR_CODE_UNKNOWN,

    /**
     * Device is not connected.
     */
    WRITE_VOLUME_CONFIG_ERROR_CODE_NOT_CONNECTED,

    /**
     * Invalid request parameters.
     */
    WRITE_VOLUME_CONFIG_ERROR_CODE_INVALID_REQUEST,

    /**
     * Encryption failed.
     */
    WRITE_VOLUME_CONFIG_ERROR_CODE_ENCRYPTION_FAILED,

    /**
     * Write operation failed.
     */
    WRITE_VOLUME_CONFIG_ERROR_CODE_WRITE_FAILED;

    /**
     * Adding a code needs a new letter both here and in fromValue, or decoding that code throws.
     */
    @get:JsonValue
    val value: String
        get() = when (this) {
            WRITE_VOLUME_CONFIG_ERROR_CODE_UNKNOWN -> "B"
            WRITE_VOLUME_CONFIG_ERROR_CODE_NOT_CONNECTED -> "C"
            WRITE_VOLUME_CONFIG_ERROR_CODE_INVALID_REQUEST -> "D"
            WRITE_VOLUME_CONFIG_ERROR_CODE_ENCRYPTION_FAILED -> "E"
            WRITE_VOLUME_CONFIG_ERROR_CODE_WRITE_FAILED -> "F"
        }

    /**
     * A code this build does not know, such as "G", throws IllegalArgumentException rather than
     * falling back to WRITE_VOLUME_CONFIG_ERROR_CODE_UNKNOWN.
     */
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): WriteVolumeConfigErrorCode = when (value) {
            "B" -> WRITE_VOLUME_CONFIG_ERROR_CODE_UNKNOWN
            "C" -> WRITE_VOLUME_CONFIG_ERROR_CODE_NOT_CONNECTED
            "D" -> WRITE_VOLUME_CONFIG_ERROR_CODE_INVALID_REQUEST
            "E" -> WRITE_VOLUME_CONFIG_ERROR_CODE_ENCRYPTION_FAILED
            "F" -> WRITE_VOLUME_CONFIG_ERROR_CODE_WRITE_FAILED
            else -> throw IllegalArgumentException("unknown WriteVolumeConfigErrorCode value: $value")
        }
    }
}
