/*
 * Defines the JSON request and response bodies for importing a media item, nested inside
 * MediaUploadProto. Jackson writes each field under the name given on its getter. It reads objects
 * back through the static create factory in each companion, which passes the fields straight to
 * the constructor in order.
 */
package com.lorretor.imports.dto

import com.lorretor.folder.dto.FolderKeyProto.FolderKey
import com.lorretor.media.dto.MediaProto.Media
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

internal class MediaUploadProto {
    /**
     * The last three fields are optional and default to null when built in Kotlin. The create
     * factory has no defaults, so JSON keys that are absent reach it as null.
     */
    data class ImportMediaRequest(
        @get:JsonProperty("importVersion") val importVersion: String,
        @get:JsonProperty("mimeType") val mimeType: String,
        @get:JsonProperty("isPaid") val isPaid: Boolean,
        @get:JsonProperty("skipReview") val skipReview: Boolean,
        @get:JsonProperty("folderKey") val folderKey: FolderKey? = null,
        @get:JsonProperty("disableRemoveBackground") val disableRemoveBackground: Boolean? = null,
        @get:JsonProperty("prioritiseColorExtraction") val prioritiseColorExtraction: Boolean? = null
    ) {
        companion object {
            @JvmStatic
            @JsonCreator
            fun create(
                @JsonProperty("importVersion") importVersion: String,
                @JsonProperty("mimeType") mimeType: String,
                @JsonProperty("isPaid") isPaid: Boolean,
                @JsonProperty("skipReview") skipReview: Boolean,
                @JsonProperty("folderKey") folderKey: FolderKey?,
                @JsonProperty("disableRemoveBackground") disableRemoveBackground: Boolean?,
                @JsonProperty("prioritiseColorExtraction") prioritiseColorExtraction: Boolean?
            ): ImportMediaRequest {
                return ImportMediaRequest(
                    importVersion,
                    mimeType,
                    isPaid,
                    skipReview,
                    folderKey,
                    disableRemoveBackground,
                    prioritiseColorExtraction
                )
            }
        }
    }

    /**
     * Wraps a single Media under the key media, and that field is non-null.
     */
    data class ImportMediaResponse(
        @get:JsonProperty("media") val media: Media
    ) {
        companion object {
            @JvmStatic
            @JsonCreator
            fun create(@JsonProperty("media") media: Media): ImportMediaResponse {
                return ImportMediaResponse(media)
            }
        }
    }
}
