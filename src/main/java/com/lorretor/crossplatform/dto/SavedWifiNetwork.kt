package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The constructor is private, so instances come only from fromJson, invoke or copySafe.
 */
data class SavedWifiNetwork private constructor(
    @get:JsonProperty("A")
    val ssid: String,
    @get:JsonProperty("B")
    val priority: Int?
) {
    fun copySafe(ssid: String = this.ssid, priority: Int? = this.priority): SavedWifiNetwork =
        copy(ssid, priority)

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") ssid: String, @JsonProperty("B") priority: Int?):
            SavedWifiNetwork = SavedWifiNetwork(ssid, priority)

        // Priority defaults to null for callers that build one in code.
        operator fun invoke(ssid: String, priority: Int? = null): SavedWifiNetwork =
            SavedWifiNetwork(ssid, priority)
    }
}
