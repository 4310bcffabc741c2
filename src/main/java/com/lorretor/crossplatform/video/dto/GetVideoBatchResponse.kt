package com.lorretor.crossplatform.video.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
data class GetVideoBatchResponse
/**
 * The constructor is private so construction goes through fromJson or invoke, and videos is never
 * null.
 */
private constructor(@get:JsonProperty("A") val videos: List<PersistedVideo>) {

    fun copySafe(videos: List<PersistedVideo> = this.videos): GetVideoBatchResponse =
        copy(videos = videos)

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") videos: List<PersistedVideo>?): GetVideoBatchResponse {
            // A missing or null "A" field becomes an empty list, so an absent field and an empty
            // batch look the same.
            return GetVideoBatchResponse(videos ?: emptyList())
        }

        operator fun invoke(videos: List<PersistedVideo> = emptyList()): GetVideoBatchResponse {
            return GetVideoBatchResponse(videos)
        }
    }
}
