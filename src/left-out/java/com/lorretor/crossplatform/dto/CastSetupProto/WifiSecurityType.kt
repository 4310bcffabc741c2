package com.lorretor.crossplatform.dto.CastSetupProto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Security type of a Wi-Fi network.
 */
enum class WifiSecurityType {
    /**
     * No constant maps to "A", so a JSON "A" makes fromValue throw.
     */
    WIFI_SECURITY_TYPE_OPEN,
    WIFI_SECURITY_TYPE_ENCRYPTED;

    /**
     * Serialized as the letter, not the constant name; fromValue must stay its exact inverse.
     */
    @get:JsonValue
    val value: String
        get() = when (this) {
            WIFI_SECURITY_TYPE_OPEN -> "B"
            WIFI_SECURITY_TYPE_ENCRYPTED -> "C"
    }

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): WifiSecurityType = when (value) {
            "B" -> WIFI_SECURITY_TYPE_OPEN
            "C" -> WIFI_SECURITY_TYPE_ENCRYPTED
            else -> throw IllegalArgumentException("unknown WifiSecurityType value: $value")
        }
    }
}
