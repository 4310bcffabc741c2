package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `CastSetupProto$FetchWifiNetworksErrorCode` {
    FETCH_WIFI_NETWORKS_ERROR_CODE_UNKNOWN,
    FETCH_WIFI_NETWORKS_ERROR_CODE_NOT_CONNECTED,
    FETCH_WIFI_NETWORKS_ERROR_CODE_SCAN_FAILED,
    FETCH_WIFI_NETWORKS_ERROR_CODE_SCAN_TIMEOUT,
    FETCH_WIFI_NETWORKS_ERROR_CODE_READ_FAILED;

    /**
     * Serialized as the short letter, not the constant name; the letters must stay in step with
     * fromValue.
     */
    @get:JsonValue
    val value: String
        get() =  when (this) {
            FETCH_WIFI_NETWORKS_ERROR_CODE_UNKNOWN -> "B"
            FETCH_WIFI_NETWORKS_ERROR_CODE_NOT_CONNECTED -> "C"
            FETCH_WIFI_NETWORKS_ERROR_CODE_SCAN_FAILED -> "D"
            FETCH_WIFI_NETWORKS_ERROR_CODE_SCAN_TIMEOUT -> "E"
            FETCH_WIFI_NETWORKS_ERROR_CODE_READ_FAILED -> "F"
        }



    companion object {
        /**
         * Any letter outside "B".."F", including an empty string, throws IllegalArgumentException
         * instead of falling back to UNKNOWN.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): `CastSetupProto$FetchWifiNetworksErrorCode` = when (value) {
            "B" -> FETCH_WIFI_NETWORKS_ERROR_CODE_UNKNOWN
            "C" -> FETCH_WIFI_NETWORKS_ERROR_CODE_NOT_CONNECTED
            "D" -> FETCH_WIFI_NETWORKS_ERROR_CODE_SCAN_FAILED
            "E" -> FETCH_WIFI_NETWORKS_ERROR_CODE_SCAN_TIMEOUT
            "F" -> FETCH_WIFI_NETWORKS_ERROR_CODE_READ_FAILED
            else -> throw IllegalArgumentException("unknown FetchWifiNetworksErrorCode value: $value")
        }

    }

}
