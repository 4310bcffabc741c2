/*
 * Holds the capabilities record of a native subscription host service, whose two string fields use
 * their own names as JSON keys. Its constructor is public, so it can be built directly, and create
 * is the factory Jackson calls when reading.
 */
package com.lorretor.crossplatform.publish.dto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class NativeSubscriptionHostServiceProto {

data class NativeSubscriptionCapabilities(
    @get:JsonProperty("pluginName")
            val pluginName: String,
    @get:JsonProperty("subscribeToC4w")
            val subscribeToC4w: String
) {

    override fun toString(): String =
        "NativeSubscriptionCapabilities(pluginName=$pluginName, subscribeToC4w=$subscribeToC4w)"

    companion object {
        @JvmStatic
        @JsonCreator
        fun create(
            @JsonProperty("pluginName")
            pluginName: String,
            @JsonProperty("subscribeToC4w")
            subscribeToC4w: String
        ) = NativeSubscriptionCapabilities(
                pluginName = pluginName,
                subscribeToC4w = subscribeToC4w
        )
    }
}
}
