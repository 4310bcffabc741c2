package com.lorretor.crossplatform.video.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * An identifier for a video, of type SOURCE or REMOTE.
 */
@ConsistentCopyVisibility
data class VideoId
/**
 * Equality covers both type and id, so the same id string under SOURCE and under REMOTE gives two
 * distinct VideoIds.
 */
private constructor(
    @get:JsonProperty("A") val type: IdType,
    @get:JsonProperty("B") val id: String,
) {

    fun copySafe(type: IdType = this.type, id: String = this.id): VideoId =
        copy(type = type, id = id)

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") type: IdType,
            @JsonProperty("B") id: String,
        ): VideoId {
            // Both fields are non-null parameters; no default is applied.
            return VideoId(type, id)
        }

        operator fun invoke(type: IdType, id: String): VideoId {
            return VideoId(type, id)
        }
    }
}
