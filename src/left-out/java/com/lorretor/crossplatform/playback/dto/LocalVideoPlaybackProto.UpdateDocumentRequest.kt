package com.lorretor.crossplatform.playback.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Request to load a new audio/video playback document.
 */
@ConsistentCopyVisibility
data class UpdateDocumentRequest private constructor(
    /**
     * Document input to load.
     */
    @get:JsonProperty(value = "A")
    val input: LocalVideoPlaybackProto.DocumentInput,
    /**
     * Indicates whether the native video playback engine is preferred.
     */
    @get:JsonProperty(value = "B")
    val preferNativeVideoEngine: Boolean?
) {
    /**
     * Gives callers a copy method because the private constructor also keeps the generated copy
     * private.
     */
    fun copySafe(
        input: LocalVideoPlaybackProto.DocumentInput =
            this.input,
        preferNativeVideoEngine: Boolean? = this.preferNativeVideoEngine
    ): UpdateDocumentRequest = copy(input = input,
        preferNativeVideoEngine = preferNativeVideoEngine
    )

    companion object {
        // Jackson builds instances through this factory, since the constructor is private; a
        // missing B becomes null.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty(value = "A")
            input: LocalVideoPlaybackProto.DocumentInput,
            @JsonProperty(value = "B")
            preferNativeVideoEngine: Boolean?
        ): UpdateDocumentRequest =
            UpdateDocumentRequest(input, preferNativeVideoEngine)

        // Leaving preferNativeVideoEngine out passes null, meaning no preference is sent.
        fun invoke(input: LocalVideoPlaybackProto.DocumentInput,
            preferNativeVideoEngine: Boolean? = null): UpdateDocumentRequest =
            UpdateDocumentRequest(input, preferNativeVideoEngine)
    }
}
