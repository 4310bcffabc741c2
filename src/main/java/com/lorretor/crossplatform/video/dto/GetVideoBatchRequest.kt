package com.lorretor.crossplatform.video.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Retrieve a collection of videos given their ids.
 */
@ConsistentCopyVisibility
data class GetVideoBatchRequest
/**
 * The constructor is private so construction goes through fromJson or invoke, and ids is never
 * null.
 */
private constructor(@get:JsonProperty("A") val ids: List<VideoId>) {

    fun copySafe(ids: List<VideoId> = this.ids): GetVideoBatchRequest =
        copy(ids = ids)

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") ids: List<VideoId>?): GetVideoBatchRequest {
            // A missing or null "A" field becomes an empty list instead of a null property.
            return GetVideoBatchRequest(ids ?: emptyList())
        }

        operator fun invoke(ids: List<VideoId> = emptyList()): GetVideoBatchRequest {
            return GetVideoBatchRequest(ids)
        }
    }
}
