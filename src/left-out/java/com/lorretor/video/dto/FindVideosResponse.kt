package com.lorretor.video.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * JSON keys are single letters; renaming a property must keep its JsonProperty key or the wire
 * form changes.
 */
data class FindVideosResponse private constructor(
    @get:JsonProperty("A") val videos: List<Video>,
    @get:JsonProperty("B") val continuation: String?,
    @get:JsonProperty("D") val annotations: List<Any?>,
) {
    /**
     * Data-class copy is private along with the constructor, so this is the public way to derive a
     * changed instance.
     */
    fun copySafe(
        videos: List<Video> = this.videos,
        continuation: String? = this.continuation,
        annotations: List<Any?> = this.annotations,
    ): FindVideosResponse = copy(videos, continuation, annotations)

    /**
     * Instances are built only through invoke or fromJson, since the constructor is private.
     */
    companion object {
        operator fun invoke(
            videos: List<Video> = emptyList(),
            continuation: String? = null,
            annotations: List<Any?> = emptyList(),
        ): FindVideosResponse = FindVideosResponse(videos, continuation, annotations)

        // Missing lists in the JSON become empty lists.
        @JsonCreator
        @JvmStatic
        fun fromJson(
            @JsonProperty("A") videos: List<Video>?,
            @JsonProperty("B") continuation: String?,
            @JsonProperty("D") annotations: List<Any?>?,
        ): FindVideosResponse =
            FindVideosResponse(videos ?: emptyList(), continuation, annotations ?: emptyList())
    }
}
