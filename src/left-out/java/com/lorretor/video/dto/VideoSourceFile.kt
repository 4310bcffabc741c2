package com.lorretor.video.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
data class VideoSourceFile private constructor(
    @get:JsonProperty("A")
    val url: String?,
    @get:JsonProperty("B")
    val ref: VideoProto.BlobRef?,
    @get:JsonProperty("C")
    val fileUri: String?
) {
    // Public replacement for the private data class copy.
    fun copySafe(
        url: String? = this.url,
        ref: VideoProto.BlobRef? = this.ref,
        fileUri: String? = this.fileUri
    ): VideoSourceFile = copy(url, ref, fileUri)

    /**
     * Only ref is printed; url and fileUri are left out of log output.
     */
    override fun toString(): String = VideoSourceFile::class.java.simpleName +
        "{" +
        "ref=" + ref +
        "}"

    companion object {
        /**
         * Jackson builds instances through this factory because the constructor is private; keys
         * A, B and C must match the getters.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") url: String?,
            @JsonProperty("B") ref: VideoProto.BlobRef?,
            @JsonProperty("C") fileUri: String?
        ) = VideoSourceFile(url, ref, fileUri)

        /**
         * Lets callers write VideoSourceFile(...) with every field defaulting to null.
         */
        operator fun invoke(
            url: String? = null,
            ref: VideoProto.BlobRef? = null,
            fileUri: String? = null
        ) = VideoSourceFile(url, ref, fileUri)
    }
}
