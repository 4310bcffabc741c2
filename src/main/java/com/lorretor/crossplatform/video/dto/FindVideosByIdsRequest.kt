package com.lorretor.crossplatform.video.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Get the persisted representation of a list of videos given their ids.
 */
@ConsistentCopyVisibility
data class FindVideosByIdsRequest
/**
 * The constructor is private so every instance comes through fromJson or invoke, and the ids list
 * is never null.
 */
private constructor(@get:JsonProperty("A") val ids: List<VideoId>) {

    fun copySafe(ids: List<VideoId> = this.ids): FindVideosByIdsRequest =
        copy(ids = ids)

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") ids: List<VideoId>?): FindVideosByIdsRequest {
            // A missing or null "A" field deserialises to an empty list rather than failing.
            return FindVideosByIdsRequest(ids ?: emptyList())
        }

        operator fun invoke(ids: List<VideoId> = emptyList()): FindVideosByIdsRequest {
            return FindVideosByIdsRequest(ids)
        }
    }
}
