package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Request to download content from a URL.
 */
@Suppress("DataClassPrivateConstructor", "ClassName")
data class `ObsaLinProto$DownloadRequest` private constructor(
    @get:JsonProperty("url")
    val url: String,
    @get:JsonProperty("includeThumbnail")
    val includeThumbnail: Boolean,
    @get:JsonProperty("disableUnzip")
    val disableUnzip: Boolean?
) {
    /**
     * Both factories build through the private constructor, so every instance passes through one
     * of them or copySafe.
     */
    companion object {
        /**
         * @param url URL from which content will be downloaded.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("url")
            url: String,
            @JsonProperty("includeThumbnail")
            includeThumbnail: Boolean,
            @JsonProperty("disableUnzip")
            disableUnzip: Boolean?,
        ): `ObsaLinProto$DownloadRequest` {
            // url and includeThumbnail are non-null, and disableUnzip may be missing from the JSON
            // and then stays null.
            return `ObsaLinProto$DownloadRequest`(url, includeThumbnail, disableUnzip)
        }

        /**
         * disableUnzip defaults to null, so callers that leave it out send no preference.
         */
        operator fun invoke(
            url: String,
            includeThumbnail: Boolean,
            disableUnzip: Boolean? = null,
        ): `ObsaLinProto$DownloadRequest` {
            return `ObsaLinProto$DownloadRequest`(url, includeThumbnail, disableUnzip)
        }
    }
    /** Create a copy of this instance safely.  */
    fun copySafe(
        url: String = this.url,
        includeThumbnail: Boolean = this.includeThumbnail,
        disableUnzip: Boolean? = this.disableUnzip
    ): `ObsaLinProto$DownloadRequest` {
        // Unchanged fields keep their current values; e.g. copySafe(url = "x") keeps
        // includeThumbnail and disableUnzip.
        return copy(url, includeThumbnail, disableUnzip)
    }
}
