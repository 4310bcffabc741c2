package com.lorretor.crossplatform.video.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
data class GetVideoResponse
/**
 * The video is nullable, so a response may carry no video at all.
 */
private constructor(@get:JsonProperty("A") val video: PersistedVideo?) {

    fun copySafe(video: PersistedVideo? = this.video): GetVideoResponse =
        copy(video = video)

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") video: PersistedVideo?): GetVideoResponse {
            return GetVideoResponse(video)
        }

        // With no argument this builds a response whose video is null.
        operator fun invoke(video: PersistedVideo? = null): GetVideoResponse {
            return GetVideoResponse(video)
        }
    }
}
