package com.lorretor.export.dto

import com.lorretor.export.dto.ExportV2Proto.BleedSpec
import com.lorretor.export.dto.ExportV2Proto.CanvasRemovalSpec
import com.lorretor.export.dto.ExportV2Proto.DocumentRenderRegion
import com.lorretor.export.dto.ExportV2Proto.ExportContent
import com.lorretor.export.dto.ExportV2Proto.ExportMediaQuality
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
data class RenderSpec private constructor(
    @get:JsonProperty("content") val content: ExportContent,
    @get:JsonProperty("bleed") val bleed: BleedSpec?,
    @get:JsonProperty("crops") val crops: Boolean,
    @get:JsonProperty("mediaQuality") val mediaQuality: ExportMediaQuality,
    @get:JsonProperty("mediaDpi") val mediaDpi: Int,
    @get:JsonProperty("preferWatermarkedMedia") val preferWatermarkedMedia: Boolean,
    @get:JsonProperty("allowUrlDeniedMedia") val allowUrlDeniedMedia: Boolean,
    @get:JsonProperty("includePendingMedia") val includePendingMedia: Boolean,
    @get:JsonProperty("includeFailedMedia") val includeFailedMedia: Boolean,
    @get:JsonProperty("includePendingVideo") val includePendingVideo: Boolean,
    @get:JsonProperty("includeFailedVideo") val includeFailedVideo: Boolean,
    @get:JsonProperty("includePendingEmbeds") val includePendingEmbeds: Boolean,
    @get:JsonProperty("preventItemPageBreaks") val preventItemPageBreaks: Boolean,
    @get:JsonProperty("preventUnprintable") val preventUnprintable: Boolean,
    @get:JsonProperty("pages") val pages: List<Int>,
    @get:JsonProperty("watermark") val watermark: Boolean,
    @get:JsonProperty("scaleFactor") val scaleFactor: Double?,
    @get:JsonProperty("optOutOfAuthorMetadata") val optOutOfAuthorMetadata: Boolean,
    @get:JsonProperty("flattenedPdf") val flattenedPdf: Boolean,
    @get:JsonProperty("renderWidth") val renderWidth: Int?,
    @get:JsonProperty("renderHeight") val renderHeight: Int?,
    @get:JsonProperty("documentRenderRegion") val documentRenderRegion: DocumentRenderRegion?,
    @get:JsonProperty("optOutOfUpscaling") val optOutOfUpscaling: Boolean,
    @get:JsonProperty("preferLowerMediaQuality") val preferLowerMediaQuality: Boolean,
    @get:JsonProperty("splitSheetPages") val splitSheetPages: Boolean?,
    @get:JsonProperty("sectionsAsPages") val sectionsAsPages: Boolean?,
    @get:JsonProperty("canvasRemovalSpec") val canvasRemovalSpec: CanvasRemovalSpec?
) {
    @Suppress("unused")
    fun copySafe(
        content: ExportContent = this.content,
        bleed: BleedSpec? = this.bleed,
        crops: Boolean = this.crops,
        mediaQuality: ExportMediaQuality = this.mediaQuality,
        mediaDpi: Int = this.mediaDpi,
        preferWatermarkedMedia: Boolean = this.preferWatermarkedMedia,
        allowUrlDeniedMedia: Boolean = this.allowUrlDeniedMedia,
        includePendingMedia: Boolean = this.includePendingMedia,
        includeFailedMedia: Boolean = this.includeFailedMedia,
        includePendingVideo: Boolean = this.includePendingVideo,
        includeFailedVideo: Boolean = this.includeFailedVideo,
        includePendingEmbeds: Boolean = this.includePendingEmbeds,
        preventItemPageBreaks: Boolean = this.preventItemPageBreaks,
        preventUnprintable: Boolean = this.preventUnprintable,
        pages: List<Int> = this.pages,
        watermark: Boolean = this.watermark,
        scaleFactor: Double? = this.scaleFactor,
        optOutOfAuthorMetadata: Boolean = this.optOutOfAuthorMetadata,
        flattenedPdf: Boolean = this.flattenedPdf,
        renderWidth: Int? = this.renderWidth,
        renderHeight: Int? = this.renderHeight,
        documentRenderRegion: DocumentRenderRegion? = this.documentRenderRegion,
        optOutOfUpscaling: Boolean = this.optOutOfUpscaling,
        preferLowerMediaQuality: Boolean = this.preferLowerMediaQuality,
        splitSheetPages: Boolean? = this.splitSheetPages,
        sectionsAsPages: Boolean? = this.sectionsAsPages,
        canvasRemovalSpec: CanvasRemovalSpec? = this.canvasRemovalSpec
    ): RenderSpec = copy(
        content,
        bleed,
        crops,
        mediaQuality,
        mediaDpi,
        preferWatermarkedMedia,
        allowUrlDeniedMedia,
        includePendingMedia,
        includeFailedMedia,
        includePendingVideo,
        includeFailedVideo,
        includePendingEmbeds,
        preventItemPageBreaks,
        preventUnprintable,
        pages,
        watermark,
        scaleFactor,
        optOutOfAuthorMetadata,
        flattenedPdf,
        renderWidth,
        renderHeight,
        documentRenderRegion,
        optOutOfUpscaling,
        preferLowerMediaQuality,
        splitSheetPages,
        sectionsAsPages,
        canvasRemovalSpec
    )

    // Both factories end in the private constructor, and both keep pages non-null. They differ
    // only in defaults: invoke supplies them, while fromJson takes what the JSON gives.
    companion object {
        // Lets callers write RenderSpec(...) despite the private constructor. Only content, crops,
        // mediaQuality, mediaDpi and watermark have to be given. preferWatermarkedMedia is the one
        // flag that defaults to true; every other Boolean defaults to false. The nullable options
        // default to null and pages to an empty list. Arguments go to the constructor by position,
        // so its order must be mirrored exactly.
        operator fun invoke(
            content: ExportContent,
            bleed: BleedSpec? = null,
            crops: Boolean,
            mediaQuality: ExportMediaQuality,
            mediaDpi: Int,
            preferWatermarkedMedia: Boolean = true,
            allowUrlDeniedMedia: Boolean = false,
            includePendingMedia: Boolean = false,
            includeFailedMedia: Boolean = false,
            includePendingVideo: Boolean = false,
            includeFailedVideo: Boolean = false,
            includePendingEmbeds: Boolean = false,
            preventItemPageBreaks: Boolean = false,
            preventUnprintable: Boolean = false,
            pages: List<Int> = emptyList(),
            watermark: Boolean,
            scaleFactor: Double? = null,
            optOutOfAuthorMetadata: Boolean = false,
            flattenedPdf: Boolean = false,
            renderWidth: Int? = null,
            renderHeight: Int? = null,
            documentRenderRegion: DocumentRenderRegion? = null,
            optOutOfUpscaling: Boolean = false,
            preferLowerMediaQuality: Boolean = false,
            splitSheetPages: Boolean? = null,
            sectionsAsPages: Boolean? = null,
            canvasRemovalSpec: CanvasRemovalSpec? = null
        ): RenderSpec = RenderSpec(
            content,
            bleed,
            crops,
            mediaQuality,
            mediaDpi,
            preferWatermarkedMedia,
            allowUrlDeniedMedia,
            includePendingMedia,
            includeFailedMedia,
            includePendingVideo,
            includeFailedVideo,
            includePendingEmbeds,
            preventItemPageBreaks,
            preventUnprintable,
            pages,
            watermark,
            scaleFactor,
            optOutOfAuthorMetadata,
            flattenedPdf,
            renderWidth,
            renderHeight,
            documentRenderRegion,
            optOutOfUpscaling,
            preferLowerMediaQuality,
            splitSheetPages,
            sectionsAsPages,
            canvasRemovalSpec
        )

        // Jackson builds instances through this factory. A null or absent "pages" becomes an empty
        // list, so the non-null pages property holds for decoded input as it does for invoke.
        // Every other nullable field stays null when absent; no defaults from invoke are applied
        // here. For example, a missing preferWatermarkedMedia does not become true. Parameter
        // order must match the private constructor, since arguments are passed by position.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("content") content: ExportContent,
            @JsonProperty("bleed") bleed: BleedSpec?,
            @JsonProperty("crops") crops: Boolean,
            @JsonProperty("mediaQuality") mediaQuality: ExportMediaQuality,
            @JsonProperty("mediaDpi") mediaDpi: Int,
            @JsonProperty("preferWatermarkedMedia") preferWatermarkedMedia: Boolean,
            @JsonProperty("allowUrlDeniedMedia") allowUrlDeniedMedia: Boolean,
            @JsonProperty("includePendingMedia") includePendingMedia: Boolean,
            @JsonProperty("includeFailedMedia") includeFailedMedia: Boolean,
            @JsonProperty("includePendingVideo") includePendingVideo: Boolean,
            @JsonProperty("includeFailedVideo") includeFailedVideo: Boolean,
            @JsonProperty("includePendingEmbeds") includePendingEmbeds: Boolean,
            @JsonProperty("preventItemPageBreaks") preventItemPageBreaks: Boolean,
            @JsonProperty("preventUnprintable") preventUnprintable: Boolean,
            @JsonProperty("pages") pages: List<Int>?,
            @JsonProperty("watermark") watermark: Boolean,
            @JsonProperty("scaleFactor") scaleFactor: Double?,
            @JsonProperty("optOutOfAuthorMetadata") optOutOfAuthorMetadata: Boolean,
            @JsonProperty("flattenedPdf") flattenedPdf: Boolean,
            @JsonProperty("renderWidth") renderWidth: Int?,
            @JsonProperty("renderHeight") renderHeight: Int?,
            @JsonProperty("documentRenderRegion") documentRenderRegion: DocumentRenderRegion?,
            @JsonProperty("optOutOfUpscaling") optOutOfUpscaling: Boolean,
            @JsonProperty("preferLowerMediaQuality") preferLowerMediaQuality: Boolean,
            @JsonProperty("splitSheetPages") splitSheetPages: Boolean?,
            @JsonProperty("sectionsAsPages") sectionsAsPages: Boolean?,
            @JsonProperty("canvasRemovalSpec") canvasRemovalSpec: CanvasRemovalSpec?
        ): RenderSpec = RenderSpec(
            content,
            bleed,
            crops,
            mediaQuality,
            mediaDpi,
            preferWatermarkedMedia,
            allowUrlDeniedMedia,
            includePendingMedia,
            includeFailedMedia,
            includePendingVideo,
            includeFailedVideo,
            includePendingEmbeds,
            preventItemPageBreaks,
            preventUnprintable,
            pages ?: emptyList(),
            watermark,
            scaleFactor,
            optOutOfAuthorMetadata,
            flattenedPdf,
            renderWidth,
            renderHeight,
            documentRenderRegion,
            optOutOfUpscaling,
            preferLowerMediaQuality,
            splitSheetPages,
            sectionsAsPages,
            canvasRemovalSpec
        )
    }
}
