package com.lorretor.crossplatform.video.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Represents a video that has been persisted.
 */
@ConsistentCopyVisibility
data class PersistedVideo
/**
 * JSON keys are single letters and do not follow field order; timelines uses "M" and
 * durationSeconds uses "L", so keys must be matched by name, never by position.
 */
private constructor(
    /**
     * The identifier for the video.
     */
    @get:JsonProperty("A") val id: String,
    /**
     * The status of the video.
     */
    @get:JsonProperty("B") val status: String,
    /**
     * Posterframe is the image used to represent a video before it begins playing.
     */
    @get:JsonProperty("C") val posterframeUrls: List<String>,
    /**
     * A "timeline" (also known as storyboard) preview of the video.
     */
    @get:JsonProperty("M") val timelines: List<Timeline>,
    /**
     * The url which can be used to retrieve the underlying video asset.
     */
    @get:JsonProperty("E") val videoUrls: List<String>,
    /**
     * The name of the video.
     */
    @get:JsonProperty("F") val title: String?,
    /**
     * Length of the video in whole seconds.
     */
    @get:JsonProperty("G") val durationSecs: Int?,
    /**
     * Length of the video in seconds
     */
    @get:JsonProperty("L") val durationSeconds: Double?,
    /**
     * The intrinsic width in pixels for the video.
     */
    @get:JsonProperty("H") val width: Int,
    /**
     * The intrinsic height in pixels for the video.
     */
    @get:JsonProperty("I") val height: Int,
    /**
     * The content type for the video.
     */
    @get:JsonProperty("J") val contentType: String,
    /**
     * A textual description of the video.
     */
    @get:JsonProperty("K") val description: String?,
) {

    // Each argument defaults to the current value, so copySafe(status = "x") changes only the
    // status.
    fun copySafe(
        id: String = this.id,
        status: String = this.status,
        posterframeUrls: List<String> = this.posterframeUrls,
        timelines: List<Timeline> = this.timelines,
        videoUrls: List<String> = this.videoUrls,
        title: String? = this.title,
        durationSecs: Int? = this.durationSecs,
        durationSeconds: Double? = this.durationSeconds,
        width: Int = this.width,
        height: Int = this.height,
        contentType: String = this.contentType,
        description: String? = this.description
    ): PersistedVideo =
        copy(
            id = id,
            status = status,
            posterframeUrls = posterframeUrls,
            timelines = timelines,
            videoUrls = videoUrls,
            title = title,
            durationSecs = durationSecs,
            durationSeconds = durationSeconds,
            width = width,
            height = height,
            contentType = contentType,
            description = description
        )

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") id: String,
            @JsonProperty("B") status: String,
            @JsonProperty("C") posterframeUrls: List<String>?,
            @JsonProperty("M") timelines: List<Timeline>?,
            @JsonProperty("E") videoUrls: List<String>?,
            @JsonProperty("F") title: String?,
            @JsonProperty("G") durationSecs: Int?,
            @JsonProperty("L") durationSeconds: Double?,
            @JsonProperty("H") width: Int,
            @JsonProperty("I") height: Int,
            @JsonProperty("J") contentType: String,
            @JsonProperty("K") description: String?
        ): PersistedVideo {
            // Missing or null list fields become empty lists. Scalars such as title and the
            // durations stay null, and no default is applied to them.
            return PersistedVideo(
                id,
                status,
                posterframeUrls ?: emptyList(),
                timelines ?: emptyList(),
                videoUrls ?: emptyList(),
                title,
                durationSecs,
                durationSeconds,
                width,
                height,
                contentType,
                description
            )
        }

        // Only id, status, width, height and contentType are required; lists default to empty and
        // optional text and durations to null.
        operator fun invoke(
            id: String,
            status: String,
            posterframeUrls: List<String> = emptyList(),
            timelines: List<Timeline> = emptyList(),
            videoUrls: List<String> = emptyList(),
            title: String? = null,
            durationSecs: Int? = null,
            durationSeconds: Double? = null,
            width: Int,
            height: Int,
            contentType: String,
            description: String? = null
        ): PersistedVideo {
            return PersistedVideo(
                id,
                status,
                posterframeUrls,
                timelines,
                videoUrls,
                title,
                durationSecs,
                durationSeconds,
                width,
                height,
                contentType,
                description
            )
        }
    }
}
