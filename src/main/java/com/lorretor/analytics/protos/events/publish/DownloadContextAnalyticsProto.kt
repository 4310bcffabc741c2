/*
 * Models the download settings attached to an analytics event and turns them into plain key-value
 * maps. DownloadContext carries the download options, with an optional Dimensions for width and
 * height. Jackson annotations bind each property to a snake_case JSON name. Each type's toMap
 * walks its properties in declaration order and copies only those that are set, so the maps and
 * the JSON share the same keys. DownloadContext.toMap calls Dimensions.toMap to nest the size as a
 * map of its own.
 */
package com.lorretor.analytics.protos.events.publish

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only groups the two nested data classes; it has no state or members of its own.
 */
class DownloadContextAnalyticsProto {
    
    data class DownloadContext(
        @JsonProperty("file_type") @field:JsonProperty("file_type") val fileType: String? = null,
        @JsonProperty("save_download_settings_enabled") @field:JsonProperty("save_download_settings_enabled") val saveDownloadSettingsEnabled: Boolean? = null,
        @JsonProperty("download_settings_changed_kind") @field:JsonProperty("download_settings_changed_kind") val downloadSettingsChangedKind: String? = null,
        @JsonProperty("is_bulk_download") @field:JsonProperty("is_bulk_download") val isBulkDownload: Boolean? = null,
        @JsonProperty("is_transparent") @field:JsonProperty("is_transparent") val isTransparent: Boolean? = null,
        @JsonProperty("file_size_limit") @field:JsonProperty("file_size_limit") val fileSizeLimit: Int? = null,
        @JsonProperty("is_compressed") @field:JsonProperty("is_compressed") val isCompressed: Boolean? = null,
        @JsonProperty("is_pdf_flattened") @field:JsonProperty("is_pdf_flattened") val isPdfFlattened: Boolean? = null,
        @JsonProperty("size") @field:JsonProperty("size") val size: Double? = null,
        @JsonProperty("is_size_changed") @field:JsonProperty("is_size_changed") val isSizeChanged: Boolean? = null,
        @JsonProperty("quality") @field:JsonProperty("quality") val quality: Int? = null,
        @JsonProperty("is_quality_changed") @field:JsonProperty("is_quality_changed") val isQualityChanged: Boolean? = null,
        @JsonProperty("color_profile") @field:JsonProperty("color_profile") val colorProfile: String? = null,
        @JsonProperty("is_separated_video") @field:JsonProperty("is_separated_video") val isSeparatedVideo: Boolean? = null,
        @JsonProperty("is_canvas_fitted_to_single_page") @field:JsonProperty("is_canvas_fitted_to_single_page") val isCanvasFittedToSinglePage: Boolean? = null,
        @JsonProperty("file_size") @field:JsonProperty("file_size") val fileSize: String? = null,
        @JsonProperty("is_include_notes") @field:JsonProperty("is_include_notes") val isIncludeNotes: Boolean? = null,
        @JsonProperty("is_pdf_password_protected") @field:JsonProperty("is_pdf_password_protected") val isPdfPasswordProtected: Boolean? = null,
        @JsonProperty("control_context") @field:JsonProperty("control_context") val controlContext: String? = null,
        @JsonProperty("page_orientation") @field:JsonProperty("page_orientation") val pageOrientation: String? = null,
        @JsonProperty("dimensions") @field:JsonProperty("dimensions") val dimensions: Dimensions? = null,
        @JsonProperty("is_dimensions_changed") @field:JsonProperty("is_dimensions_changed") val isDimensionsChanged: Boolean? = null,
        @JsonProperty("is_separated_pdf") @field:JsonProperty("is_separated_pdf") val isSeparatedPdf: Boolean? = null,
        @JsonProperty("is_proofer_download") @field:JsonProperty("is_proofer_download") val isProoferDownload: Boolean? = null
    ) {
        // Copies each non-null property under its JSON name into the map from mutableMapOf, which
        // keeps insertion order, so keys follow declaration order. Null properties are left out
        // rather than stored as null, and an instance with every property null yields an empty
        // map. For example, DownloadContext(fileType = "pdf", quality = 80) gives {file_type=pdf,
        // quality=80}.
        fun toMap(): Map<String, Any> {
            val map = mutableMapOf<String, Any>()
            fileType?.let { map += "file_type" to it }
            saveDownloadSettingsEnabled?.let { map += "save_download_settings_enabled" to it }
            downloadSettingsChangedKind?.let { map += "download_settings_changed_kind" to it }
            isBulkDownload?.let { map += "is_bulk_download" to it }
            isTransparent?.let { map += "is_transparent" to it }
            fileSizeLimit?.let { map += "file_size_limit" to it }
            isCompressed?.let { map += "is_compressed" to it }
            isPdfFlattened?.let { map += "is_pdf_flattened" to it }
            size?.let { map += "size" to it }
            isSizeChanged?.let { map += "is_size_changed" to it }
            quality?.let { map += "quality" to it }
            isQualityChanged?.let { map += "is_quality_changed" to it }
            colorProfile?.let { map += "color_profile" to it }
            isSeparatedVideo?.let { map += "is_separated_video" to it }
            isCanvasFittedToSinglePage?.let { map += "is_canvas_fitted_to_single_page" to it }
            fileSize?.let { map += "file_size" to it }
            isIncludeNotes?.let { map += "is_include_notes" to it }
            isPdfPasswordProtected?.let { map += "is_pdf_password_protected" to it }
            controlContext?.let { map += "control_context" to it }
            pageOrientation?.let { map += "page_orientation" to it }
            // Stored as the nested map, not the Dimensions object itself; a Dimensions with both
            // sides null still adds an empty map under this key.
            dimensions?.let { map += "dimensions" to it.toMap() }
            isDimensionsChanged?.let { map += "is_dimensions_changed" to it }
            isSeparatedPdf?.let { map += "is_separated_pdf" to it }
            isProoferDownload?.let { map += "is_proofer_download" to it }
            return map
        }
    }

    /**
     * Width and height as nullable integers, used as the dimensions property of DownloadContext.
     */
    data class Dimensions(
        @JsonProperty("width") @field:JsonProperty("width") val width: Int? = null,
        @JsonProperty("height") @field:JsonProperty("height") val height: Int? = null
    ) {
        /**
         * Same rule as DownloadContext.toMap: Dimensions(width = 800) yields {width=800}, and with
         * both sides null the map is empty.
         */
        fun toMap(): Map<String, Any> {
            val map = mutableMapOf<String, Any>()
            width?.let { map += "width" to it }
            height?.let { map += "height" to it }
            return map
        }
    }
}
