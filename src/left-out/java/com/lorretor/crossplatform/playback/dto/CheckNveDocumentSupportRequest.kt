package com.lorretor.crossplatform.playback.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The constructor is private, so instances come only from fromJson, invoke or copySafe; the JSON
 * keys are the single letters on each getter.
 */
@ConsistentCopyVisibility
data class CheckNveDocumentSupportRequest private constructor(
        @get:JsonProperty("A") val documentContentBlob: String,
        @get:JsonProperty("B") val mode: LocalVideoPlaybackProto.NveDocumentSupportCheckMode
) {
    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
                @JsonProperty("A") documentContentBlob: String,
                @JsonProperty("B") mode: LocalVideoPlaybackProto.NveDocumentSupportCheckMode
        ) = CheckNveDocumentSupportRequest(documentContentBlob, mode)

        /**
         * Lets callers write CheckNveDocumentSupportRequest(blob, mode) even though the
         * constructor is private.
         */
        operator fun invoke(
                documentContentBlob: String,
                mode: LocalVideoPlaybackProto.NveDocumentSupportCheckMode
        ) = CheckNveDocumentSupportRequest(documentContentBlob, mode)
    }

    /**
     * Wraps the generated copy so callers outside the class can still copy with changed fields.
     */
    @Suppress("DataClassCopy")
    fun copySafe(
            documentContentBlob: String = this.documentContentBlob,
            mode: LocalVideoPlaybackProto.NveDocumentSupportCheckMode = this.mode
    ): CheckNveDocumentSupportRequest {
        return copy(documentContentBlob = documentContentBlob, mode = mode)
    }
}
