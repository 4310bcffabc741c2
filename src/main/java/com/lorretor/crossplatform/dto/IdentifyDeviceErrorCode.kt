package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Each constant maps to a one-letter wire string, not its name, so constants can be renamed
 * without changing the JSON.
 */
enum class `CastSetupProto$IdentifyDeviceErrorCode` {

    IDENTIFY_DEVICE_ERROR_CODE_UNKNOWN,

    /**
     * 表示设备未连接，无法识别设备
     */
    IDENTIFY_DEVICE_ERROR_CODE_NOT_CONNECTED,

    /**
     * 表示写入命令失败
     */
    IDENTIFY_DEVICE_ERROR_CODE_WRITE_FAILED,

    /**
     * Adding a constant requires a new branch in both value and fromValue, or the when expressions
     * stop covering every case.
     */
    ;

    @get:JsonValue
    val value: String
        get() = when (this) {
            IDENTIFY_DEVICE_ERROR_CODE_UNKNOWN -> "B"
            IDENTIFY_DEVICE_ERROR_CODE_NOT_CONNECTED -> "C"
            IDENTIFY_DEVICE_ERROR_CODE_WRITE_FAILED -> "D"
        }

    companion object {
        /**
         * Any string other than "B", "C" or "D", including an empty one, throws
         * IllegalArgumentException, so newer codes from a peer fail decoding.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): `CastSetupProto$IdentifyDeviceErrorCode` = when (value) {
            "B" -> IDENTIFY_DEVICE_ERROR_CODE_UNKNOWN
            "C" -> IDENTIFY_DEVICE_ERROR_CODE_NOT_CONNECTED
            "D" -> IDENTIFY_DEVICE_ERROR_CODE_WRITE_FAILED
            else -> throw IllegalArgumentException("unknown IdentifyDeviceErrorCode value: $value")
        }
    }
}
