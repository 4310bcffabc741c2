package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Each constant is written to JSON as its one-letter value, not its name.
 */
enum class `CastSetupProto$GetEthernetConfigErrorCode`(@get:JsonValue val value: String) {
    GET_ETHERNET_CONFIG_ERROR_CODE_UNKNOWN("B"),
    GET_ETHERNET_CONFIG_ERROR_CODE_NOT_CONNECTED("C"),
    GET_ETHERNET_CONFIG_ERROR_CODE_READ_FAILED("D");

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): `CastSetupProto$GetEthernetConfigErrorCode` {
            // Must list the same values as the constants; an unlisted value, including "A", throws
            // instead of falling back to UNKNOWN.
            return when (value) {
                "B" -> GET_ETHERNET_CONFIG_ERROR_CODE_UNKNOWN
                "C" -> GET_ETHERNET_CONFIG_ERROR_CODE_NOT_CONNECTED
                "D" -> GET_ETHERNET_CONFIG_ERROR_CODE_READ_FAILED
                else -> throw IllegalArgumentException("unknown GetEthernetConfigErrorCode value: $value")
            }
        }
    }
}
