package com.lorretor.audio.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

class AudioProto {

    @ConsistentCopyVisibility
    data class AccessToken private constructor(
        @get:JsonProperty(namespace = "", value = "token") val token: String,
        @get:JsonProperty(namespace = "", value = "expiry") val expiry: Long
    ) {

        fun copySafe(token: String = this.token, expiry: Long = this.expiry): AccessToken =
            copy(token, expiry)

        // Leaves the token itself out of the output
        override fun toString(): String =
            "${this::class.java.simpleName}{expiry=$expiry}"

        companion object {
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty(namespace = "", value = "token") token: String,
                @JsonProperty(namespace = "", value = "expiry") expiry: Long
            ): AccessToken = AccessToken(token, expiry)

            /**
             * invoke lets callers write AccessToken(token, expiry) although the constructor is
             * private, and fromJson gives Jackson the same path, so both must take the same
             * arguments.
             */
            operator fun invoke(token: String, expiry: Long): AccessToken = AccessToken(token, expiry)
        }
    }

    enum class AgeRating {

        GENERAL,

        PARENTAL_GUIDANCE,

        GENERAL_5PLUS,

        PARENTAL_GUIDANCE_13PLUS,

        MATURE_15PLUS;

        @get:JsonValue
        val value: String
            get() = when (this) {
        GENERAL -> "A"
        PARENTAL_GUIDANCE -> "B"
        GENERAL_5PLUS -> "C"
        PARENTAL_GUIDANCE_13PLUS -> "D"
        MATURE_15PLUS -> "E"
    }

        companion object {
            @JsonCreator
            @JvmStatic
            fun fromValue(value: String): AgeRating = when (value) {
        "A" -> GENERAL
        "B" -> PARENTAL_GUIDANCE
        "C" -> GENERAL_5PLUS
        "D" -> PARENTAL_GUIDANCE_13PLUS
        "E" -> MATURE_15PLUS
        else -> throw IllegalArgumentException("unknown AgeRating value: $value")
    }
        }
    }

    @ConsistentCopyVisibility
    data class AudioFile private constructor(
        @get:JsonProperty(namespace = "", value = "A") val qualityMetadata: AudioQualityMetadata,
        @get:JsonProperty(namespace = "", value = "B") val reference: FileReference?,
        @get:JsonProperty(namespace = "", value = "C") val url: String?,
        @get:JsonProperty(namespace = "", value = "D") val fileUri: String?
    ) {

        fun copySafe(
            qualityMetadata: AudioQualityMetadata = this.qualityMetadata,
            reference: FileReference? = this.reference,
            url: String? = this.url,
            fileUri: String? = this.fileUri
        ): AudioFile = copy(qualityMetadata, reference, url, fileUri)

        companion object {
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty(namespace = "", value = "A") qualityMetadata: AudioQualityMetadata,
                @JsonProperty(namespace = "", value = "B") reference: FileReference?,
                @JsonProperty(namespace = "", value = "C") url: String?,
                @JsonProperty(namespace = "", value = "D") fileUri: String?
            ): AudioFile = AudioFile(qualityMetadata, reference, url, fileUri)

            // Defaults here make the three location fields optional in Kotlin calls, while
            // fromJson receives a missing JSON key as null.
            operator fun invoke(
                qualityMetadata: AudioQualityMetadata,
                reference: FileReference? = null,
                url: String? = null,
                fileUri: String? = null
            ): AudioFile = AudioFile(qualityMetadata, reference, url, fileUri)
        }
    }

    @ConsistentCopyVisibility
    data class AudioQualityMetadata private constructor(
        @get:JsonProperty(namespace = "", value = "A") val container: Container,
        @get:JsonProperty(namespace = "", value = "B") val trimmedDurationSeconds: Double?
    ) {

        fun copySafe(
            container: Container = this.container,
            trimmedDurationSeconds: Double? = this.trimmedDurationSeconds
        ): AudioQualityMetadata = copy(container, trimmedDurationSeconds)

        companion object {
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty(namespace = "", value = "A") container: Container,
                @JsonProperty(namespace = "", value = "B") trimmedDurationSeconds: Double?
            ): AudioQualityMetadata = AudioQualityMetadata(container, trimmedDurationSeconds)

            operator fun invoke(
                container: Container,
                trimmedDurationSeconds: Double? = null
            ): AudioQualityMetadata = AudioQualityMetadata(container, trimmedDurationSeconds)
        }
    }

    enum class Container {

        MP3,

        M4A;

        @get:JsonValue
        val value: String
            get() = when (this) {
        MP3 -> "A"
        M4A -> "B"
    }

        companion object {
            @JsonCreator
            @JvmStatic
            fun fromValue(value: String): Container = when (value) {
        "A" -> MP3
        "B" -> M4A
        else -> throw IllegalArgumentException("unknown Container value: $value")
    }
        }
    }

    class ContentUsageRating {

        enum class ContentUsageRatingType {

            COMMERCIALLY_SAFE

        }
    }

    @ConsistentCopyVisibility
    data class DerivationMetadata private constructor(
        @get:JsonProperty(namespace = "", value = "A") val rootId: String,
        @get:JsonProperty(namespace = "", value = "B") val parentId: String
    ) {

        fun copySafe(rootId: String = this.rootId, parentId: String = this.parentId): DerivationMetadata =
            copy(rootId, parentId)

        companion object {
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty(namespace = "", value = "A") rootId: String,
                @JsonProperty(namespace = "", value = "B") parentId: String
            ): DerivationMetadata = DerivationMetadata(rootId, parentId)

            operator fun invoke(rootId: String, parentId: String): DerivationMetadata =
                DerivationMetadata(rootId, parentId)
        }
    }
}
