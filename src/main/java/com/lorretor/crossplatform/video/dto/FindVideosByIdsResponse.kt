package com.lorretor.crossplatform.video.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
data class FindVideosByIdsResponse
/**
 * The constructor is private so every instance comes through fromJson or invoke, and the videos
 * list is never null.
 */
private constructor(@get:JsonProperty("A") val videos: List<PersistedVideo>) {

    fun copySafe(videos: List<PersistedVideo> = this.videos): FindVideosByIdsResponse =
        copy(videos = videos)

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") videos: List<PersistedVideo>?): FindVideosByIdsResponse {
            // A missing or null "A" field yields an empty list, so callers can iterate without a
            // null check.
            return FindVideosByIdsResponse(videos ?: emptyList())
        }

        operator fun invoke(videos: List<PersistedVideo> = emptyList()): FindVideosByIdsResponse {
            return FindVideosByIdsResponse(videos)
        }
    }
}
