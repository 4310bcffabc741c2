package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The document is sent as a single string.
 */
data class SyncDocumentRequest(
    @get:JsonProperty("document") @param:JsonProperty("document") val document: String
) {
    companion object {
        @JvmStatic
        @JsonCreator
        fun create(
            @JsonProperty("document")
            document: String,
        ): SyncDocumentRequest {
            return SyncDocumentRequest(
                document = document,
            )
        }
    }
}
