package com.lorretor.crossplatform.dto.CastSetupProto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Each state is written as the letter from value, "A" through "F" in declaration order.
 */
enum class WifiState {
    WIFI_STATE_UNSPECIFIED,
    WIFI_STATE_IDLE,
    WIFI_STATE_SCANNING,
    WIFI_STATE_CONNECTING,
    WIFI_STATE_CONNECTED,

    /**
     * Wi-Fi connection completed, the Wi-Fi network interface has an IP address.
     */
    WIFI_STATE_HAS_IP;

    /**
     * Reordering or renaming constants is safe on the wire only while these letters stay fixed.
     */
    @get:JsonValue
    val value: String
        get() = when (this) {
            WIFI_STATE_UNSPECIFIED -> "A"
            WIFI_STATE_IDLE -> "B"
            WIFI_STATE_SCANNING -> "C"
            WIFI_STATE_CONNECTING -> "D"
            WIFI_STATE_CONNECTED -> "E"
            WIFI_STATE_HAS_IP -> "F"
        }

    /**
     * Any letter outside "A" to "F" throws IllegalArgumentException instead of mapping to
     * WIFI_STATE_UNSPECIFIED.
     */
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): WifiState = when (value) {
            "A" -> WIFI_STATE_UNSPECIFIED
            "B" -> WIFI_STATE_IDLE
            "C" -> WIFI_STATE_SCANNING
            "D" -> WIFI_STATE_CONNECTING
            "E" -> WIFI_STATE_CONNECTED
            "F" -> WIFI_STATE_HAS_IP
            else -> throw IllegalArgumentException("unknown WifiState value: $value")
        }
    }
}
