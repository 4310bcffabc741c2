package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Possible error cases for when requesting device state.
 */
enum class `CastSetupProto$GetDeviceStateErrorCode` {
    GET_DEVICE_STATE_ERROR_CODE_UNKNOWN,
    GET_DEVICE_STATE_ERROR_CODE_NOT_CONNECTED,
    GET_DEVICE_STATE_ERROR_CODE_READ_FAILED,
    ;

    /**
     * Short wire code used in JSON in place of the constant name; each must stay distinct and
     * match fromValue.
     */
    val value: String
        @JsonValue
        get() = when (this) {
            GET_DEVICE_STATE_ERROR_CODE_UNKNOWN -> "B"
            GET_DEVICE_STATE_ERROR_CODE_NOT_CONNECTED -> "C"
            GET_DEVICE_STATE_ERROR_CODE_READ_FAILED -> "D"
        }

    companion object {
        /**
         * Inverse of value; any other string, including an empty one, throws
         * IllegalArgumentException rather than falling back to UNKNOWN.
         */
        @JsonCreator
        @JvmStatic
        fun fromValue(value: String): `CastSetupProto$GetDeviceStateErrorCode` = when (value) {
            "B" -> GET_DEVICE_STATE_ERROR_CODE_UNKNOWN
            "C" -> GET_DEVICE_STATE_ERROR_CODE_NOT_CONNECTED
            "D" -> GET_DEVICE_STATE_ERROR_CODE_READ_FAILED
            else -> throw IllegalArgumentException("unknown GetDeviceStateErrorCode value: $value")
        }
    }
}
