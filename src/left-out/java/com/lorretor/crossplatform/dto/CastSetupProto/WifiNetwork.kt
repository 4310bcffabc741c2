package com.lorretor.crossplatform.dto.CastSetupProto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Copies go through copySafe, because the private constructor keeps the generated copy at the same
 * visibility.
 */
@ConsistentCopyVisibility
data class WifiNetwork private constructor(
    /**
     * The network SSID.
     */
    @get:JsonProperty("A")
    val ssid: String,

    /**
     * WiFi signal strength (RSSI).
     */
    @get:JsonProperty("B")
    val rssi: Int?,

    @get:JsonProperty("C")
    val securityType: WifiSecurityType
) {
    fun copySafe(
        ssid: String = this.ssid,
        rssi: Int? = this.rssi,
        securityType: WifiSecurityType = this.securityType
    ): WifiNetwork =
        copy(ssid = ssid, rssi = rssi, securityType = securityType)

    companion object {
        // Lets callers build an instance with rssi omitted, which then defaults to null.
        operator fun invoke(
            ssid: String,
            rssi: Int? = null,
            securityType: WifiSecurityType
        ): WifiNetwork = WifiNetwork(ssid = ssid, rssi = rssi, securityType = securityType)

        // Jackson maps the single-letter keys "A", "B" and "C" to the three fields; a missing or
        // null "B" gives a null rssi.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") ssid: String,
            @JsonProperty("B") rssi: Int?,
            @JsonProperty("C") securityType: WifiSecurityType
        ): WifiNetwork = WifiNetwork(ssid = ssid, rssi = rssi, securityType = securityType)
    }
}
