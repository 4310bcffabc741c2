package com.lorretor.crossplatform.video.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Retrieve the metadata for a single video.
 */
@ConsistentCopyVisibility
data class GetVideoRequest
/**
 * Unlike the batch requests, the id has no default, so a request always names exactly one video.
 */
private constructor(@get:JsonProperty("A") val id: VideoId) {

    fun copySafe(id: VideoId = this.id): GetVideoRequest =
        copy(id = id)

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") id: VideoId): GetVideoRequest {
            // No null fallback is applied here, so the id parameter carries no default value.
            return GetVideoRequest(id)
        }

        operator fun invoke(id: VideoId): GetVideoRequest {
            return GetVideoRequest(id)
        }
    }
}
