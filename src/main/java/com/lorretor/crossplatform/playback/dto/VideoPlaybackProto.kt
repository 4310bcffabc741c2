package com.lorretor.crossplatform.playback.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

class VideoPlaybackProto {

    /**
     * Each constant round-trips through its lowercase hyphenated wire string; fromValue and value
     * must list the same pairs.
     */
    enum class MediaRequestMessage {
        NEXT_AUDIO_FRAME,
        NEXT_VIDEO_FRAME;

        companion object {
            /**
             * Any string outside the known set throws IllegalArgumentException rather than mapping
             * to a default.
             */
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
     * On the wire RAW is "B" and JPEG is "C"; changing either letter breaks compatibility with
     * existing peers.
     */
    enum class VideoFrameEncoding {
        RAW,
        JPEG;

        companion object {
            /**
             * Unknown letters, including lowercase "b" or "c", throw instead of falling back to
             * RAW.
             */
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

    class CreatePlaybackSessionResponse {
        enum class Type {
            SESSION,
            ERROR
        }
    }
}
