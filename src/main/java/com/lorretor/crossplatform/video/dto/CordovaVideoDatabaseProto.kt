/*
 * Defines the request and response records of a video database, with PersistedVideo, Timeline and
 * VideoId as payloads. The operations are: looking up videos by a list of ids, fetching one video,
 * importing by remote id and inserting. Each data class has a private constructor and
 * @ConsistentCopyVisibility, so instances come from the companion's fromJson (called by Jackson)
 * or invoke (called from Kotlin), and changed instances come from copySafe. fromJson turns an
 * absent or null list into an empty one, so list properties are never null. JSON keys are single
 * letters not in declaration order, so a new field needs a letter that its class does not use yet.
 */
package com.lorretor.crossplatform.video.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.lorretor.video.dto.VideoProto.Video

/** The CordovaVideoDatabase messages, nested as their callers name them (CordovaVideoDatabaseProto.X). */
class CordovaVideoDatabaseProto {
/**
 * Get the persisted representation of a list of videos given their ids.
 */
@ConsistentCopyVisibility
data class FindVideosByIdsRequest
/**
 * The ids travel under key A as a non-null list of VideoId.
 */
private constructor(@get:JsonProperty("A") val ids: List<VideoId>) {

    // Defaults to the current ids, so copySafe() returns an equal but separate instance.
    fun copySafe(ids: List<VideoId> = this.ids): FindVideosByIdsRequest =
        copy(ids = ids)

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") ids: List<VideoId>?): FindVideosByIdsRequest {
            // An absent or null A gives an empty request: both {} and {"A":null} read as ids = [].
            return FindVideosByIdsRequest(ids ?: emptyList())
        }

        // With no argument, this builds a request with no ids.
        operator fun invoke(ids: List<VideoId> = emptyList()): FindVideosByIdsRequest {
            return FindVideosByIdsRequest(ids)
        }
    }
}

@ConsistentCopyVisibility
data class FindVideosByIdsResponse
/**
 * Each entry is a full PersistedVideo rather than an id.
 */
private constructor(@get:JsonProperty("A") val videos: List<PersistedVideo>) {

    fun copySafe(videos: List<PersistedVideo> = this.videos): FindVideosByIdsResponse =
        copy(videos = videos)

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") videos: List<PersistedVideo>?): FindVideosByIdsResponse {
            // A response with no A key reads as an empty video list, not as null.
            return FindVideosByIdsResponse(videos ?: emptyList())
        }

        operator fun invoke(videos: List<PersistedVideo> = emptyList()): FindVideosByIdsResponse {
            return FindVideosByIdsResponse(videos)
        }
    }
}

/**
 * Retrieve a collection of videos given their ids.
 */
@ConsistentCopyVisibility
data class GetVideoBatchRequest
/**
 * Has the same shape and key as FindVideosByIdsRequest: a list of VideoId under A.
 */
private constructor(@get:JsonProperty("A") val ids: List<VideoId>) {

    fun copySafe(ids: List<VideoId> = this.ids): GetVideoBatchRequest =
        copy(ids = ids)

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") ids: List<VideoId>?): GetVideoBatchRequest {
            // A null or absent A becomes an empty list, as in the other records that carry lists.
            return GetVideoBatchRequest(ids ?: emptyList())
        }

        operator fun invoke(ids: List<VideoId> = emptyList()): GetVideoBatchRequest {
            return GetVideoBatchRequest(ids)
        }
    }
}

@ConsistentCopyVisibility
data class GetVideoBatchResponse
/**
 * Has the same shape as FindVideosByIdsResponse, under key A.
 */
private constructor(@get:JsonProperty("A") val videos: List<PersistedVideo>) {

    fun copySafe(videos: List<PersistedVideo> = this.videos): GetVideoBatchResponse =
        copy(videos = videos)

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") videos: List<PersistedVideo>?): GetVideoBatchResponse {
            // A missing video list reads as empty, so callers can iterate without a null check.
            return GetVideoBatchResponse(videos ?: emptyList())
        }

        operator fun invoke(videos: List<PersistedVideo> = emptyList()): GetVideoBatchResponse {
            return GetVideoBatchResponse(videos)
        }
    }
}

/**
 * Retrieve the metadata for a single video.
 */
@ConsistentCopyVisibility
data class GetVideoRequest
/**
 * Takes exactly one id, with no default in either factory.
 */
private constructor(@get:JsonProperty("A") val id: VideoId) {

    fun copySafe(id: VideoId = this.id): GetVideoRequest =
        copy(id = id)

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") id: VideoId): GetVideoRequest {
            // Unlike the list requests, there is no fallback here: id is non-null, so a message
            // without A fails to deserialize.
            return GetVideoRequest(id)
        }

        // Kotlin callers reach this through GetVideoRequest(id), since the constructor is private.
        operator fun invoke(id: VideoId): GetVideoRequest {
            return GetVideoRequest(id)
        }
    }
}

@ConsistentCopyVisibility
data class GetVideoResponse
/**
 * Carries the only nullable payload among these responses. Both factories accept null, and invoke
 * defaults to it.
 */
private constructor(@get:JsonProperty("A") val video: PersistedVideo?) {

    // copySafe(video = null) gives a response with no video.
    fun copySafe(video: PersistedVideo? = this.video): GetVideoResponse =
        copy(video = video)

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") video: PersistedVideo?): GetVideoResponse {
            return GetVideoResponse(video)
        }

        operator fun invoke(video: PersistedVideo? = null): GetVideoResponse {
            return GetVideoResponse(video)
        }
    }
}

    /**
     * Says which kind of id a VideoId holds; Jackson writes it by name, as SOURCE or REMOTE.
     */
    enum class IdType {
    SOURCE,
    REMOTE,
}

@ConsistentCopyVisibility
data class ImportVideoRequest
/**
 * Takes a plain remote id string rather than a VideoId.
 */
private constructor(@get:JsonProperty("A") val remoteId: String) {

    fun copySafe(remoteId: String = this.remoteId): ImportVideoRequest =
        copy(remoteId = remoteId)

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") remoteId: String): ImportVideoRequest {
            // remoteId is a non-null String, so a message without A fails the non-null check.
            return ImportVideoRequest(remoteId)
        }

        operator fun invoke(remoteId: String): ImportVideoRequest {
            return ImportVideoRequest(remoteId)
        }
    }
}

/**
 * Has no fields to carry.
 */
object ImportVideoResponse

/**
 * Request to insert a video.
 */
@ConsistentCopyVisibility
data class InsertVideoRequest
/**
 * Wraps the protobuf Video type from com.lorretor.video.dto rather than PersistedVideo.
 */
private constructor(@get:JsonProperty("A") val video: Video) {

    // Replaces the wrapped Video; since it is the only field, nothing else is kept.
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

object InsertVideoResponse

/**
 * Represents a video that has been persisted.
 */
@ConsistentCopyVisibility
data class PersistedVideo
/**
 * All list fields are non-null, and an absent list is stored as empty. durationSecs and
 * durationSeconds are separate fields, and nothing here derives one from the other, so a sender
 * can fill either, both or neither.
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

    // Each parameter defaults to the current value, so copySafe(title = null) clears the title and
    // keeps the other eleven fields.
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
            // Only the three lists fall back to empty; the nullable scalars pass through
            // unchanged. A missing id, status or contentType fails the non-null check.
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

        // Requires id, status, width, height and contentType. The lists default to empty and the
        // other nullable fields to null.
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

/**
 * A storyboard ("timeline") video asset is a representation of a video by a sequence of thumbnail images.
 */
@ConsistentCopyVisibility
data class Timeline
/**
 * Nothing here checks that numTiles fits the grid. With numCols 10 and numRows 3 there are 30
 * slots, but numTiles can be more or fewer.
 */
private constructor(
    /**
     * The pixel width of each thumbnail.
     */
    @get:JsonProperty("A") val tileWidth: Int,
    /**
     * The pixel height of each thumbnail.
     */
    @get:JsonProperty("B") val tileHeight: Int,
    /**
     * The total number of thumbnails in the preview.
     */
    @get:JsonProperty("G") val numTiles: Int,
    /**
     * The number of thumbnail columns within the image.
     */
    @get:JsonProperty("C") val numCols: Int,
    /**
     * The number of thumbnail rows within the image.
     */
    @get:JsonProperty("D") val numRows: Int,
    /**
     * The duration of time, in seconds, to display each thumbnail.
     */
    @get:JsonProperty("E") val secondsPerTile: Double,
    /**
     * The URL of an image containing the storyboard.
     */
    @get:JsonProperty("F") val url: String,
    /**
     * The time at which the url expires.
     */
    @get:JsonProperty("H") val urlExpiry: Long?,
) {

    // Each parameter defaults to the current value. For example, copySafe(url = newUrl, urlExpiry
    // = null) swaps the image and drops its expiry while the grid and timing fields stay the same.
    fun copySafe(
        tileWidth: Int = this.tileWidth,
        tileHeight: Int = this.tileHeight,
        numTiles: Int = this.numTiles,
        numCols: Int = this.numCols,
        numRows: Int = this.numRows,
        secondsPerTile: Double = this.secondsPerTile,
        url: String = this.url,
        urlExpiry: Long? = this.urlExpiry
    ): Timeline =
        copy(
            tileWidth = tileWidth,
            tileHeight = tileHeight,
            numTiles = numTiles,
            numCols = numCols,
            numRows = numRows,
            secondsPerTile = secondsPerTile,
            url = url,
            urlExpiry = urlExpiry
        )

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") tileWidth: Int,
            @JsonProperty("B") tileHeight: Int,
            @JsonProperty("G") numTiles: Int,
            @JsonProperty("C") numCols: Int,
            @JsonProperty("D") numRows: Int,
            @JsonProperty("E") secondsPerTile: Double,
            @JsonProperty("F") url: String,
            @JsonProperty("H") urlExpiry: Long?
        ): Timeline {
            // Timeline has no list fields, so nothing is defaulted. urlExpiry under H is the only
            // nullable value, and a missing url fails the non-null check.
            return Timeline(
                tileWidth,
                tileHeight,
                numTiles,
                numCols,
                numRows,
                secondsPerTile,
                url,
                urlExpiry
            )
        }

        // Only urlExpiry has a default, which is null; every grid and timing value must be given.
        operator fun invoke(
            tileWidth: Int,
            tileHeight: Int,
            numTiles: Int,
            numCols: Int,
            numRows: Int,
            secondsPerTile: Double,
            url: String,
            urlExpiry: Long? = null
        ): Timeline {
            return Timeline(
                tileWidth,
                tileHeight,
                numTiles,
                numCols,
                numRows,
                secondsPerTile,
                url,
                urlExpiry
            )
        }
    }
}

/**
 * An identifier for a video, of type SOURCE or REMOTE.
 */
@ConsistentCopyVisibility
data class VideoId
/**
 * Equality covers both fields, so VideoId(SOURCE, "42") and VideoId(REMOTE, "42") are different
 * ids, for example as map keys or in a list lookup.
 */
private constructor(
    @get:JsonProperty("A") val type: IdType,
    @get:JsonProperty("B") val id: String,
) {

    // Changing only type keeps the id string, for example turning a SOURCE id into a REMOTE one
    // with the same text.
    fun copySafe(type: IdType = this.type, id: String = this.id): VideoId =
        copy(type = type, id = id)

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") type: IdType,
            @JsonProperty("B") id: String,
        ): VideoId {
            // Both keys are needed, and type is read by its IdType name.
            return VideoId(type, id)
        }

        // Neither argument has a default; both must be given, by name or in order.
        operator fun invoke(type: IdType, id: String): VideoId {
            return VideoId(type, id)
        }
    }
}
}
