package com.lorretor.media.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A file containing media content. Depending on the [MediaQuality] a [MediaFile] will include URI paths to a
 * specific object in blob storage and a url that can be used to access that object.
 */
@ConsistentCopyVisibility
public data class MediaFile private constructor(
    /**
     * Array index of this file if the derivative has multiple or is a video preview, starts from 0.
     */
    @get:JsonProperty("page")
    val page: Int,
    /**
     * [MediaQuality] of file.
     */
    @get:JsonProperty("quality")
    val quality: MediaQuality,
    /**
     * Name of blob storage bucket where object references this derivative.
     */
    @get:JsonProperty("bucket")
    val bucket: String?,
    /**
     * Key of object in blob storage.
     */
    @get:JsonProperty("key")
    val key: String?,
    /**
     * Width in px of image.
     */
    @get:JsonProperty("width")
    val width: Int?,
    /**
     * Height in px of image.
     */
    @get:JsonProperty("height")
    val height: Int?,
    /**
     * If true media file has watermark.
     */
    @get:JsonProperty("watermarked")
    val watermarked: Boolean,
    /**
     * If true image is a spritesheet of multiple images.
     */
    @get:JsonProperty("spritesheet")
    val spritesheet: Boolean,
    /**
     * Url for accessing the file
     */
    @get:JsonProperty("url")
    val url: String,
    /**
     * Date when the url expires
     */
    @get:JsonProperty("urlExpiry")
    val urlExpiry: Long?,
    /**
     * If true, access to the url is denied.
     */
    @get:JsonProperty("urlDenied")
    val urlDenied: Boolean,
    /**
     * The size of the file in bytes.
     */
    @get:JsonProperty("fileSizeBytes")
    val fileSizeBytes: Long?,
    /**
     * The mime type of the file i.e video/mp4
     */
    @get:JsonProperty("mimeType")
    val mimeType: String?,
    /**
     * Indicates whether the media file was dynamically generated.
     */
    @get:JsonProperty("isDynamicallyGenerated")
    val isDynamicallyGenerated: Boolean?,
    /**
     * Unique identifier for the media file.
     */
    @get:JsonProperty("fileId")
    val fileId: String?,
    /**
     * Public access policy for the file
     */
    @get:JsonProperty("accessPolicy")
    val accessPolicy: FileAccessPolicy?,
    /**
     * The raw uri from media service's store
     */
    @get:JsonProperty("fileUri")
    val fileUri: String?,
    /**
     * The format and encoding is lossless or lossy.
     */
    @get:JsonProperty("lossless")
    val lossless: Boolean?,
    /**
     * Whether the image has alpha channels
     */
    @get:JsonProperty("hasAlphaChannel")
    val hasAlphaChannel: Boolean?,
    /**
     * Whether the derivative has an AI watermark.
     */
    @get:JsonProperty("aiWatermark")
    val aiWatermark: Boolean?,
) {
    /**
     * Returns a copy of this file with the given fields replaced; the [mimeType] is always kept.
     */
    fun copySafe(
        page: Int = this.page,
        quality: MediaQuality = this.quality,
        bucket: String? = this.bucket,
        key: String? = this.key,
        width: Int? = this.width,
        height: Int? = this.height,
        watermarked: Boolean = this.watermarked,
        spritesheet: Boolean = this.spritesheet,
        url: String = this.url,
        urlExpiry: Long? = this.urlExpiry,
        urlDenied: Boolean = this.urlDenied,
        fileSizeBytes: Long? = this.fileSizeBytes,
        isDynamicallyGenerated: Boolean? = this.isDynamicallyGenerated,
        fileId: String? = this.fileId,
        accessPolicy: FileAccessPolicy? = this.accessPolicy,
        fileUri: String? = this.fileUri,
        lossless: Boolean? = this.lossless,
        hasAlphaChannel: Boolean? = this.hasAlphaChannel,
        aiWatermark: Boolean? = this.aiWatermark,
    ): MediaFile = copy(
        page = page,
        quality = quality,
        bucket = bucket,
        key = key,
        width = width,
        height = height,
        watermarked = watermarked,
        spritesheet = spritesheet,
        url = url,
        urlExpiry = urlExpiry,
        urlDenied = urlDenied,
        fileSizeBytes = fileSizeBytes,
        isDynamicallyGenerated = isDynamicallyGenerated,
        fileId = fileId,
        accessPolicy = accessPolicy,
        fileUri = fileUri,
        lossless = lossless,
        hasAlphaChannel = hasAlphaChannel,
        aiWatermark = aiWatermark,
    )

    // url and fileUri are left out of the string form.
    override fun toString(): String {
        // The output starts with the simple class name and lists fields in declaration order, for
        // example "MediaFile{page=0, quality=..., bucket=null, ...}". Any field added to the class
        // has to be appended here by hand, because overriding toString replaces the generated data
        // class form.
        val builder = StringBuilder(MediaFile::class.java.simpleName)
        builder.append("{")
        builder.append("page=$page")
        builder.append(", ")
        builder.append("quality=$quality")
        builder.append(", ")
        builder.append("bucket=$bucket")
        builder.append(", ")
        builder.append("key=$key")
        builder.append(", ")
        builder.append("width=$width")
        builder.append(", ")
        builder.append("height=$height")
        builder.append(", ")
        builder.append("watermarked=$watermarked")
        builder.append(", ")
        builder.append("spritesheet=$spritesheet")
        builder.append(", ")
        builder.append("urlExpiry=$urlExpiry")
        builder.append(", ")
        builder.append("urlDenied=$urlDenied")
        builder.append(", ")
        builder.append("fileSizeBytes=$fileSizeBytes")
        builder.append(", ")
        builder.append("mimeType=$mimeType")
        builder.append(", ")
        builder.append("isDynamicallyGenerated=$isDynamicallyGenerated")
        builder.append(", ")
        builder.append("fileId=$fileId")
        builder.append(", ")
        builder.append("accessPolicy=$accessPolicy")
        builder.append(", ")
        builder.append("lossless=$lossless")
        builder.append(", ")
        builder.append("hasAlphaChannel=$hasAlphaChannel")
        builder.append(", ")
        // The last field is followed directly by the closing brace, with no trailing separator.
        builder.append("aiWatermark=$aiWatermark")
        builder.append("}")
        return builder.toString()
    }

    /**
     * The constructor is private, so these two functions are the only ways to build a MediaFile.
     * Because of ConsistentCopyVisibility, the generated copy is private as well, which leaves
     * copySafe as the only public way to derive one file from another.
     */
    companion object {
        /**
         * JvmStatic puts fromJson on the MediaFile class itself as a static method, so Jackson can
         * find the JsonCreator factory there rather than on the Companion instance. The
         * JsonProperty names must match the getter names above, or serialized output will not read
         * back. Unlike invoke, this factory accepts a null mimeType, so files read from JSON may
         * lack one.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("page") page: Int,
            @JsonProperty("quality") quality: MediaQuality,
            @JsonProperty("bucket") bucket: String?,
            @JsonProperty("key") key: String?,
            @JsonProperty("width") width: Int?,
            @JsonProperty("height") height: Int?,
            @JsonProperty("watermarked") watermarked: Boolean,
            @JsonProperty("spritesheet") spritesheet: Boolean,
            @JsonProperty("url") url: String,
            @JsonProperty("urlExpiry") urlExpiry: Long?,
            @JsonProperty("urlDenied") urlDenied: Boolean,
            @JsonProperty("fileSizeBytes") fileSizeBytes: Long?,
            @JsonProperty("mimeType") mimeType: String?,
            @JsonProperty("isDynamicallyGenerated") isDynamicallyGenerated: Boolean?,
            @JsonProperty("fileId") fileId: String?,
            @JsonProperty("accessPolicy") accessPolicy: FileAccessPolicy?,
            @JsonProperty("fileUri") fileUri: String?,
            @JsonProperty("lossless") lossless: Boolean?,
            @JsonProperty("hasAlphaChannel") hasAlphaChannel: Boolean?,
            @JsonProperty("aiWatermark") aiWatermark: Boolean?,
        ): MediaFile = MediaFile(
            page, quality, bucket, key, width, height, watermarked, spritesheet, url, urlExpiry, urlDenied,
            fileSizeBytes, mimeType, isDynamicallyGenerated, fileId, accessPolicy, fileUri, lossless,
            hasAlphaChannel, aiWatermark,
        )

        /**
         * This lets callers write MediaFile(...) even though the constructor is private. Here
         * mimeType is a non-null String with no default, so every file built in code carries a
         * mime type, while the nullable fields default to null. Because copySafe has no mimeType
         * parameter, that value then stays fixed across every copy.
         */
        operator fun invoke(
            page: Int,
            quality: MediaQuality,
            bucket: String? = null,
            key: String? = null,
            width: Int? = null,
            height: Int? = null,
            watermarked: Boolean,
            spritesheet: Boolean,
            url: String,
            urlExpiry: Long? = null,
            urlDenied: Boolean,
            fileSizeBytes: Long? = null,
            mimeType: String,
            isDynamicallyGenerated: Boolean? = null,
            fileId: String? = null,
            accessPolicy: FileAccessPolicy? = null,
            fileUri: String? = null,
            lossless: Boolean? = null,
            hasAlphaChannel: Boolean? = null,
            aiWatermark: Boolean? = null,
        ): MediaFile = MediaFile(
            page, quality, bucket, key, width, height, watermarked, spritesheet, url, urlExpiry, urlDenied,
            fileSizeBytes, mimeType, isDynamicallyGenerated, fileId, accessPolicy, fileUri, lossless,
            hasAlphaChannel, aiWatermark,
        )
    }
}
