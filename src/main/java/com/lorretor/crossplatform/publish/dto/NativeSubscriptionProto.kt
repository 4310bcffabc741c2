/*
 * Holds a subscribe request whose source and proType are both optional strings, and an error-code
 * enum with a single value.
 */
package com.lorretor.crossplatform.publish.dto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class NativeSubscriptionProto {

data class SubscribeToC4WRequest(
    @get:JsonProperty("source")
            val source: String? = null,
    @get:JsonProperty("proType")
            val proType: String? = null
) {

    override fun toString(): String = "SubscribeToC4WRequest(source=$source, proType=$proType)"

    companion object {

        /**
         * Jackson passes null for either key that is absent, matching the constructor defaults.
         */
        @JvmStatic
        @JsonCreator
        fun create(
            @JsonProperty("source")
            source: String?,
            @JsonProperty("proType")
            proType: String?
        ) = SubscribeToC4WRequest(
                source = source,
                proType = proType
        )
    }
}

enum class SubscriptionErrorCode {
    UNKNOWN_PAYMENT_ERROR,
}
}
