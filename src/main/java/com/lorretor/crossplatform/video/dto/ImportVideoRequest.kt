package com.lorretor.crossplatform.video.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
data class ImportVideoRequest
/**
 * The remote id is a plain String, not a VideoId, so no IdType travels with it.
 */
private constructor(@get:JsonProperty("A") val remoteId: String) {

    fun copySafe(remoteId: String = this.remoteId): ImportVideoRequest =
        copy(remoteId = remoteId)

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") remoteId: String): ImportVideoRequest {
            return ImportVideoRequest(remoteId)
        }

        // There is no default, so an import always names a remote id.
        operator fun invoke(remoteId: String): ImportVideoRequest {
            return ImportVideoRequest(remoteId)
        }
    }
}
