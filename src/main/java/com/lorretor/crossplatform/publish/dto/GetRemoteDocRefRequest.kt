package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The JSON key is "A", not the property name, so both sides must agree on these short keys.
 */
data class GetRemoteDocRefRequest(
    @get:JsonProperty("A") @param:JsonProperty("A") val localDocumentId: String
) {
    companion object {
        @JvmStatic
        @JsonCreator
        fun create(
            @JsonProperty("A")
            localDocumentId: String,
        ): GetRemoteDocRefRequest {
            return GetRemoteDocRefRequest(
                localDocumentId = localDocumentId,
            )
        }
    }
}
