/*
 * Summarises one document: its schema, optional id, local id, version, optional title, content
 * flags, Dimensions, a list of PageSummary and an optional ExportSpec. Jackson builds it through
 * create, which receives nested PageSummary and ExportSpec values already built by their own
 * creators. Kotlin callers can instead use the constructor and rely on its defaults.
 */
package com.lorretor.crossplatform.publish.dto

import com.lorretor.document.dto.DocumentBaseProto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class DocumentSummary(
    @get:JsonProperty("schema") @param:JsonProperty("schema") val `schema`:
            DocumentBaseProto.Schema,
    @get:JsonProperty("id") @param:JsonProperty("id") val id: String? = null,
    @get:JsonProperty("localDocumentId") @param:JsonProperty("localDocumentId") val
    localDocumentId: String,
    @get:JsonProperty("version") @param:JsonProperty("version") val version: Long,
    @get:JsonProperty("title") @param:JsonProperty("title") val title: String? = null,
    @get:JsonProperty("isEmpty") @param:JsonProperty("isEmpty") val isEmpty: Boolean,
    @get:JsonProperty("hasLinks") @param:JsonProperty("hasLinks") val hasLinks: Boolean,
    @get:JsonProperty("hasVideos") @param:JsonProperty("hasVideos") val hasVideos: Boolean = false,
    @get:JsonProperty("hasMultimediaContent") @param:JsonProperty("hasMultimediaContent")
    val hasMultimediaContent: Boolean = false,
    @get:JsonProperty("dimensions") @param:JsonProperty("dimensions") val dimensions: Dimensions,
    @get:JsonProperty("pages") @param:JsonProperty("pages") val pages: List<PageSummary> =
            emptyList(),
    @get:JsonProperty("exportSpec") @param:JsonProperty("exportSpec") val exportSpec: ExportSpec? =
            null,
) {
    companion object {
        /**
         * Jackson calls this factory, not the constructor, so the constructor's defaults (false
         * for hasVideos and hasMultimediaContent, null id, title and exportSpec) do not apply on
         * this path and every argument comes from the JSON; schema, localDocumentId and dimensions
         * are non-null, so a missing or null value for them fails Kotlin's null check.
         */
        @JvmStatic
        @JsonCreator
        fun create(
            @JsonProperty("schema")
            `schema`: DocumentBaseProto.Schema,
            @JsonProperty("id")
            id: String?,
            @JsonProperty("localDocumentId")
            localDocumentId: String,
            @JsonProperty("version")
            version: Long,
            @JsonProperty("title")
            title: String?,
            @JsonProperty("isEmpty")
            isEmpty: Boolean,
            @JsonProperty("hasLinks")
            hasLinks: Boolean,
            @JsonProperty("hasVideos")
            hasVideos: Boolean,
            @JsonProperty("hasMultimediaContent")
            hasMultimediaContent: Boolean,
            @JsonProperty("dimensions")
            dimensions: Dimensions,
            @JsonProperty("pages")
            pages: List<PageSummary>?,
            @JsonProperty("exportSpec")
            exportSpec: ExportSpec?,
        ): DocumentSummary {
            // Only pages is normalised: a missing or null "pages" arrives as null and becomes an
            // empty list, so {"pages": null} gives pages.size == 0 and callers can iterate without
            // a null check; exportSpec stays null when absent.
            return DocumentSummary(
                schema = `schema`,
                id = id,
                localDocumentId = localDocumentId,
                version = version,
                title = title,
                isEmpty = isEmpty,
                hasLinks = hasLinks,
                hasVideos = hasVideos,
                hasMultimediaContent = hasMultimediaContent,
                dimensions = dimensions,
                pages = pages ?: emptyList(),
                exportSpec = exportSpec,
            )
        }
    }
}
