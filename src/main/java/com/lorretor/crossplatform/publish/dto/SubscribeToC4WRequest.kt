package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Both fields are optional; a request with neither key still decodes, leaving both values null.
 */
data class `NativeSubscriptionProto$SubscribeToC4WRequest`(
    @get:JsonProperty("source")
            val source: String? = null,
    @get:JsonProperty("proType")
            val proType: String? = null
) {

    override fun toString(): String = "SubscribeToC4WRequest(source=$source, proType=$proType)"

    companion object {

        /**
         * Jackson's entry point; absent keys arrive here as null rather than failing.
         */
        @JvmStatic
        @JsonCreator
        fun create(
            @JsonProperty("source")
            source: String?,
            @JsonProperty("proType")
            proType: String?
        ) = `NativeSubscriptionProto$SubscribeToC4WRequest`(
                source = source,
                proType = proType
        )
    }
}
