package com.lorretor.video.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Field layout:
 *   [A] width
 *   [B] height
 *   [D] url
 *   [E] ref       → BlobRef
 *   [F] urlExpiry
 *   [G] timestamp (µs)
 *   [H] fileUri
 *   [I] fileSizeBytes
 */
data class ImageFile private constructor(
    @get:JsonProperty("A") val width: Int,
    @get:JsonProperty("B") val height: Int,
    @get:JsonProperty("D") val url: String?,
    @get:JsonProperty("H") val fileUri: String?,
    @get:JsonProperty("E") val ref: BlobRef?,
    @get:JsonProperty("F") val urlExpiry: Long?,
    @get:JsonProperty("G") val timestampUs: Long?,
    @get:JsonProperty("I") val fileSizeBytes: Long?,
) {
    /**
     * Same argument order as the constructor, so positional calls to copy stay aligned; change
     * both together.
     */
    fun copySafe(
        width: Int = this.width,
        height: Int = this.height,
        url: String? = this.url,
        fileUri: String? = this.fileUri,
        ref: BlobRef? = this.ref,
        urlExpiry: Long? = this.urlExpiry,
        timestampUs: Long? = this.timestampUs,
        fileSizeBytes: Long? = this.fileSizeBytes,
    ): ImageFile = copy(width, height, url, fileUri, ref, urlExpiry, timestampUs, fileSizeBytes)

    // url and fileUri are left out of the string form.
    override fun toString(): String {
        // Built by hand so url and fileUri never reach logs; any new field that carries a link or
        // path should stay out of this list.
        val builder = StringBuilder(ImageFile::class.java.simpleName)
        builder.append("{")
        builder.append("width=$width")
        builder.append(", ")
        builder.append("height=$height")
        builder.append(", ")
        builder.append("ref=$ref")
        builder.append(", ")
        builder.append("urlExpiry=$urlExpiry")
        builder.append(", ")
        builder.append("timestampUs=$timestampUs")
        builder.append(", ")
        return builder.append("fileSizeBytes=$fileSizeBytes").append("}").toString()
    }

    companion object {
        /**
         * Only width and height are required; everything else defaults to null.
         */
        operator fun invoke(
            width: Int,
            height: Int,
            url: String? = null,
            fileUri: String? = null,
            ref: BlobRef? = null,
            urlExpiry: Long? = null,
            timestampUs: Long? = null,
            fileSizeBytes: Long? = null,
        ): ImageFile = ImageFile(width, height, url, fileUri, ref, urlExpiry, timestampUs, fileSizeBytes)

        /**
         * Declared order differs from key order (H comes before E); Jackson matches by key name,
         * so order here does not matter, but invoke callers passing by position must follow this
         * order.
         */
        @JsonCreator
        @JvmStatic
        fun fromJson(
            @JsonProperty("A") width: Int,
            @JsonProperty("B") height: Int,
            @JsonProperty("D") url: String?,
            @JsonProperty("H") fileUri: String?,
            @JsonProperty("E") ref: BlobRef?,
            @JsonProperty("F") urlExpiry: Long?,
            @JsonProperty("G") timestampUs: Long?,
            @JsonProperty("I") fileSizeBytes: Long?,
        ): ImageFile = ImageFile(width, height, url, fileUri, ref, urlExpiry, timestampUs, fileSizeBytes)
    }
}
