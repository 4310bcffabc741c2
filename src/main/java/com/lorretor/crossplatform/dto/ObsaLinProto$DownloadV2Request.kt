package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
data class `ObsaLinProto$DownloadV2Request` private constructor(
    @get:JsonProperty("url") val url: String,
    @get:JsonProperty("includeThumbnail") val includeThumbnail: Boolean,
    @get:JsonProperty("unzip") val unzip: Boolean
) {

    // copy is private, so this is the public way to copy
    fun copySafe(
        url: String = this.url,
        includeThumbnail: Boolean = this.includeThumbnail,
        unzip: Boolean = this.unzip
    ): `ObsaLinProto$DownloadV2Request` = copy(url, includeThumbnail, unzip)

    companion object {
        // All three fields are required here; the unzip default only applies to Kotlin callers
        // using invoke.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("url") url: String,
            @JsonProperty("includeThumbnail") includeThumbnail: Boolean,
            @JsonProperty("unzip") unzip: Boolean
        ): `ObsaLinProto$DownloadV2Request` = `ObsaLinProto$DownloadV2Request`(url, includeThumbnail, unzip)

        // The unzip argument defaults to true when omitted, while includeThumbnail must always be
        // passed.
        operator fun invoke(
            url: String,
            includeThumbnail: Boolean,
            unzip: Boolean = true
        ): `ObsaLinProto$DownloadV2Request` = `ObsaLinProto$DownloadV2Request`(url, includeThumbnail, unzip)
    }
}
