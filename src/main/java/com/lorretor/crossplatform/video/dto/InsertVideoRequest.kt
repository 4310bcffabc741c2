package com.lorretor.crossplatform.video.dto

import com.lorretor.video.dto.VideoProto.Video
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Request to insert a video.
 */
@ConsistentCopyVisibility
data class InsertVideoRequest
/**
 * Wraps the protobuf Video type from com.lorretor.video.dto rather than PersistedVideo.
 */
private constructor(@get:JsonProperty("A") val video: Video) {

    fun copySafe(video: Video = this.video): InsertVideoRequest =
        copy(video = video)

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") video: Video): InsertVideoRequest {
            return InsertVideoRequest(video)
        }

        operator fun invoke(video: Video): InsertVideoRequest {
            return InsertVideoRequest(video)
        }
    }
}
