package com.lorretor.crossplatform.playback.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Response to a request to load a new audio/video playback document.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    visible = true,
    property = "A?",
    defaultImpl =
    UpdateDocumentResponse.UpdateDocumentResponseSuccess::class)
/**
 * The discriminator letter picks the subtype: A for success, B for error. With no discriminator,
 * the payload is read as a success.
 */
@JsonSubTypes(value = [
    JsonSubTypes.Type(name = "A"
        , value = UpdateDocumentResponse.UpdateDocumentResponseSuccess::
        class)
    ,
    JsonSubTypes.Type(name = "B"
        , value = UpdateDocumentResponse.UpdateDocumentResponseError::
        class)
    ])
/**
 * The type is fixed by each subclass and kept out of the JSON; the discriminator alone carries it.
 */
sealed class UpdateDocumentResponse(
    @field:JsonIgnore
    val type: Type,
    /**
     * Used video playback engine for the loaded document.
     * @see UpdateDocumentRequest.preferNativeVideoEngine
     */
    open val videoEngine: LocalVideoPlaybackProto.VideoEngine?
) {
    enum class Type {
        SUCCESS,
        ERROR
    }

    /**
     * Default success response type.
     */
    @ConsistentCopyVisibility
    data class UpdateDocumentResponseSuccess
    /**
     * Private, so instances come only from fromJson or invoke.
     */
    private constructor(
        /**
         * Used video playback engine for the loaded document.
         * @see UpdateDocumentRequest.preferNativeVideoEngine
         */
        @get:JsonProperty(value = "e")
        override val videoEngine: LocalVideoPlaybackProto.VideoEngine?
    ) :
        UpdateDocumentResponse(type = Type.SUCCESS,
            videoEngine = videoEngine) {
        fun copySafe(
            videoEngine: LocalVideoPlaybackProto.VideoEngine? = this.videoEngine
        ): UpdateDocumentResponseSuccess = copy(videoEngine = videoEngine)

        // Receives the discriminator, which stays visible after subtype selection, and rejects any
        // id other than A.
        @JsonProperty(value = "A?")
        fun validateDiscriminatorValue(value: String) {
            require(value == "A") { "Invalid type id '$value' as a subtype of UpdateDocumentResponse" }
        }

        companion object {
            /**
             * Only the e field is read here; the discriminator is checked by
             * validateDiscriminatorValue.
             */
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty(value = "e")
                videoEngine: LocalVideoPlaybackProto.VideoEngine?
            ): UpdateDocumentResponseSuccess =
                UpdateDocumentResponseSuccess(videoEngine)

            fun invoke(videoEngine: LocalVideoPlaybackProto.VideoEngine? =
                null): UpdateDocumentResponseSuccess =
                UpdateDocumentResponseSuccess(videoEngine)
        }
    }

    @ConsistentCopyVisibility
    data class UpdateDocumentResponseError
    /**
     * The error message uses key A, and the discriminator uses "A?", so the two keys do not
     * collide.
     */
    private constructor(
        /**
         * Used video playback engine for the loaded document.
         * @see UpdateDocumentRequest.preferNativeVideoEngine
         */
        @get:JsonProperty(value = "e")
        override val videoEngine: LocalVideoPlaybackProto.VideoEngine?,
        /**
         * Description of the error.
         */
        @get:JsonProperty(value = "A")
        val message: String
    ) :
        UpdateDocumentResponse(type = Type.ERROR, videoEngine =
        videoEngine) {
        // Gives callers a copy method because the generated copy is as private as the constructor.
        fun copySafe(
            videoEngine: LocalVideoPlaybackProto.VideoEngine? = this.videoEngine,
            message: String = this.message
        ): UpdateDocumentResponseError = copy(videoEngine = videoEngine,
            message = message
        )

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty(value = "e")
                videoEngine: LocalVideoPlaybackProto.VideoEngine?,
                @JsonProperty(value = "A")
                message: String
            ): UpdateDocumentResponseError =
                UpdateDocumentResponseError(videoEngine, message)

            // videoEngine defaults to null, so the message has to be passed by name when
            // videoEngine is left out.
            fun invoke(videoEngine: LocalVideoPlaybackProto.VideoEngine? =
                null, message: String): UpdateDocumentResponseError =
                UpdateDocumentResponseError(videoEngine, message)
        }
    }
}
