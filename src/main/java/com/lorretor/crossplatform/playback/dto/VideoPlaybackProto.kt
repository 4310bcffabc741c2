/*
 * Defines the JSON messages for a video playback session: create a session from a document with
 * its render and output specs, seek it, and destroy it, plus enum codes for media requests and
 * frame encodings. Every field is read and written under a one-letter key through @JsonProperty.
 * Each data class hides its constructor, so Jackson builds it through a @JsonCreator factory. A
 * create request is answered by a sealed response that holds either a session id or an error
 * message, and the seek and destroy requests name their session by a sessionId string.
 */
package com.lorretor.crossplatform.playback.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue
import com.lorretor.document.dto.DocumentBaseProto.AudioFilesProto
import com.lorretor.document.dto.DocumentBaseProto.MediaFilesProto
import com.lorretor.document.dto.DocumentBaseProto.VideoFilesProto
import com.lorretor.document.dto.DocumentFontsProto.FontFilesProto
import com.lorretor.export.dto.ExportV2Proto.OutputSpec
import com.lorretor.export.dto.ExportV2Proto.RenderSpec

class VideoPlaybackProto {

    enum class MediaRequestMessage {
        NEXT_AUDIO_FRAME,
        NEXT_VIDEO_FRAME;

        /**
         * Any other string throws IllegalArgumentException. A new constant needs an entry here as
         * well as in value, because the exhaustive when only forces the getter side.
         */
        companion object {
            @JvmStatic
            @JsonCreator
            fun fromValue(value: String): MediaRequestMessage = when (value) {
                "next-audio-frame" -> NEXT_AUDIO_FRAME
                "next-video-frame" -> NEXT_VIDEO_FRAME
                else -> throw IllegalArgumentException("unknown MediaRequestMessage value: $value")
            }
        }

        @get:JsonValue
        val value: String
            get() = when (this) {
                NEXT_AUDIO_FRAME -> "next-audio-frame"
                NEXT_VIDEO_FRAME -> "next-video-frame"
            }
    }

    /**
     * Frame encodings travel as single-letter codes rather than as their names: RAW is "B" and
     * JPEG is "C", mapped both ways by fromValue and value. An unknown code throws
     * IllegalArgumentException, so the two when blocks must stay in step.
     */
    enum class VideoFrameEncoding {
        RAW,
        JPEG;

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromValue(value: String): VideoFrameEncoding = when (value) {
                "B" -> RAW
                "C" -> JPEG
                else -> throw IllegalArgumentException("unknown VideoFrameEncoding value: $value")
            }
        }

        @get:JsonValue
        val value: String
            get() = when (this) {
                RAW -> "B"
                JPEG -> "C"
            }
    }

    /** The older session request; it is answered with an error. */
    object CreatePlaybackSessionRequest

    /** A session over a document that the local renderer renders at the output spec's size. */
    @ConsistentCopyVisibility
    data class CreatePlaybackSession2Request private constructor(
        @get:JsonProperty("A") val input: PlaybackSessionInput
    ) {
        /**
         * With the constructor private, this factory is the only way to build the request, for
         * Jackson and Kotlin callers alike; the input sits under key "A".
         */
        companion object {
            @JsonCreator
            @JvmStatic
            fun fromJson(@JsonProperty("A") input: PlaybackSessionInput) = CreatePlaybackSession2Request(input)
        }
    }

    /** What a session plays: the document, its media and fonts, rendered with the render spec at the output spec's size. */
    @ConsistentCopyVisibility
    data class PlaybackSessionInput private constructor(
        @get:JsonProperty("A") val renderSpec: RenderSpec,
        @get:JsonProperty("B") val outputSpec: OutputSpec,
        @get:JsonProperty("C") val documentContentBlob: String,
        @get:JsonProperty("D") val mediaMap: List<MediaFilesProto>,
        @get:JsonProperty("E") val videoFiles: List<VideoFilesProto>,
        @get:JsonProperty("F") val audioFiles: List<AudioFilesProto>,
        @get:JsonProperty("G") val fontFiles: List<FontFilesProto>,
        @get:JsonProperty("H") val embeds: List<Any>,
        @get:JsonProperty("I") val fontFallbackFamily: String?,
        @get:JsonProperty("J") val fontFallbackCssUrl: String?
    ) {
        companion object {
            /** The lists may be absent: they read as empty. */
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("A") renderSpec: RenderSpec,
                @JsonProperty("B") outputSpec: OutputSpec,
                @JsonProperty("C") documentContentBlob: String,
                @JsonProperty("D") mediaMap: List<MediaFilesProto>?,
                @JsonProperty("E") videoFiles: List<VideoFilesProto>?,
                @JsonProperty("F") audioFiles: List<AudioFilesProto>?,
                @JsonProperty("G") fontFiles: List<FontFilesProto>?,
                @JsonProperty("H") embeds: List<Any>?,
                @JsonProperty("I") fontFallbackFamily: String?,
                @JsonProperty("J") fontFallbackCssUrl: String?
            ) = PlaybackSessionInput(renderSpec, outputSpec, documentContentBlob, mediaMap.orEmpty(), videoFiles.orEmpty(),
                audioFiles.orEmpty(), fontFiles.orEmpty(), embeds.orEmpty(), fontFallbackFamily, fontFallbackCssUrl)
        }
    }

    /** A session's id, or the error that kept it from being made. */
    @JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.NAME, property = "A?")
    @JsonSubTypes(
        JsonSubTypes.Type(name = "A", value = CreatePlaybackSessionResponse.PlaybackSession::class),
        JsonSubTypes.Type(name = "B", value = CreatePlaybackSessionResponse.PlaybackSessionError::class)
    )
    sealed class CreatePlaybackSessionResponse(@JsonIgnore val type: Type) {
        enum class Type {
            SESSION,
            ERROR
        }

        /**
         * Kotlin callers write PlaybackSession(id), which resolves to the companion invoke because
         * the constructor and copy are private. Jackson uses fromJson, with the id under key "A".
         */
        @ConsistentCopyVisibility
        data class PlaybackSession private constructor(
            @get:JsonProperty("A") val sessionId: String
        ) : CreatePlaybackSessionResponse(Type.SESSION) {
            companion object {
                @JsonCreator
                @JvmStatic
                fun fromJson(@JsonProperty("A") sessionId: String) = PlaybackSession(sessionId)

                operator fun invoke(sessionId: String) = PlaybackSession(sessionId)
            }
        }

        /**
         * Built the same way as PlaybackSession, with the error text under key "A"; callers can
         * branch on either type or the sealed subclass.
         */
        @ConsistentCopyVisibility
        data class PlaybackSessionError private constructor(
            @get:JsonProperty("A") val message: String
        ) : CreatePlaybackSessionResponse(Type.ERROR) {
            companion object {
                @JsonCreator
                @JvmStatic
                fun fromJson(@JsonProperty("A") message: String) = PlaybackSessionError(message)

                operator fun invoke(message: String) = PlaybackSessionError(message)
            }
        }
    }

    /**
     * Only fromJson builds this request, taking the session id from key "A".
     */
    @ConsistentCopyVisibility
    data class DestroyPlaybackSessionRequest private constructor(
        @get:JsonProperty("A") val sessionId: String
    ) {
        companion object {
            @JsonCreator
            @JvmStatic
            fun fromJson(@JsonProperty("A") sessionId: String) = DestroyPlaybackSessionRequest(sessionId)
        }
    }

    object DestroyPlaybackSessionResponse

    /** Moves a session's playback to a time, in microseconds from its start. */
    @ConsistentCopyVisibility
    data class SeekToTimeRequest private constructor(
        @get:JsonProperty("A") val sessionId: String,
        @get:JsonProperty("B") val timeUs: Long
    ) {
        /**
         * fromJson passes timeUs through unchecked, so any Long, including a negative one, is
         * accepted; a seek to 2.5 s is timeUs = 2_500_000.
         */
        companion object {
            @JsonCreator
            @JvmStatic
            fun fromJson(@JsonProperty("A") sessionId: String, @JsonProperty("B") timeUs: Long) =
                SeekToTimeRequest(sessionId, timeUs)
        }
    }

    object SeekToTimeResponse

    /** The optional frame and update actions, which this host does not serve. */
    object NextVideoFrameRequest
    object NextVideoFrameResponse
    object NextAudioFrameRequest
    object NextAudioFrameResponse
    object UpdatePlaybackSessionRequest
    object UpdatePlaybackSessionResponse
}
