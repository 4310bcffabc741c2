/*
 * Jackson mapping types for document payloads: a wrapper returned on creation, a wrapper returned
 * on fetch, the document record itself and the state of its draft. Each class writes JSON through
 * property getters annotated with @get:JsonProperty, and reads JSON back through a static
 * @JsonCreator factory that uses the same property names, so both directions match. The factories
 * are where absent or null collection fields become empty lists or maps, so constructed objects
 * never hold null collections. DocumentProto sits inside both response types and carries its draft
 * as a DocumentStateProto.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Serves only as a namespace for the nested payload types and holds no state of its own.
 */
class DocumentWeb2Proto {

    data class CreateDocumentResponse(
        @get:JsonProperty("document")
        val document: DocumentWeb2Proto.DocumentProto,

        @get:JsonProperty("session")
        val session: Int,

        @get:JsonProperty("conversionResult")
        val conversionResult: DocumentBaseProto.ConversionResult? = null
    ) {

        /**
         * The factory takes conversionResult as nullable with no default, so a missing key ends up
         * null, the same as the constructor default; document and session are still taken as
         * non-null values.
         */
        companion object {
            @JvmStatic
            @JsonCreator
            fun create(
                @JsonProperty("document")
                document: DocumentWeb2Proto.DocumentProto,

                @JsonProperty("session")
                session: Int,

                @JsonProperty("conversionResult")
                conversionResult: DocumentBaseProto.ConversionResult?
            ) = CreateDocumentResponse(
                document, session, conversionResult
            )
        }
    }

    /**
     * The defaults on origin, tags, brandTemplate, narrationId, timestamp and contributors apply
     * only when Kotlin code calls this constructor; JSON input goes through create, which supplies
     * its own fallbacks for the collections.
     */
    data class DocumentProto constructor(
        @get:JsonProperty("id") val id: String,
        @get:JsonProperty("owningBrand") val owningBrand: String,
        @get:JsonProperty("creationDate") val creationDate: Long,
        @get:JsonProperty("origin") val origin: DocumentBaseProto.OriginRefProto ?= null,
        @get:JsonProperty("extensions") val extensions: DocumentBaseProto.DocumentExtensions,
        @get:JsonProperty("tags") val tags: List<String> = emptyList(),
        @get:JsonProperty("acl") val acl: DocumentBaseProto.AccessControlListProto,
        @get:JsonProperty("brandTemplate") val brandTemplate: Boolean = false,
        @get:JsonProperty("narrationId") val narrationId: String ?= null,
        @get:JsonProperty("draft") val draft: DocumentWeb2Proto.DocumentStateProto,
        @get:JsonProperty("version") val version: Int,
        @get:JsonProperty("timestamp") val timestamp: Long ?= null,
        @get:JsonProperty("contributors") val contributors: Map<String, Long> = emptyMap()
    ) {
        /**
         * For example, a payload with "tags": null and no contributors key yields tags = [] and
         * contributors = {}, while a missing origin, narrationId or timestamp stays null.
         */
        companion object {
            /**
             * The factory declares brandTemplate as a non-null Boolean, so the constructor default
             * of false is not what fills it on this path; a missing value comes from how Jackson
             * handles an absent primitive.
             */
            @JvmStatic
            @JsonCreator
            fun create(
                @JsonProperty("id") id: String,
                @JsonProperty("owningBrand") owningBrand: String,
                @JsonProperty("creationDate") creationDate: Long,
                @JsonProperty("origin") origin: DocumentBaseProto.OriginRefProto?,
                @JsonProperty("extensions") extensions: DocumentBaseProto.DocumentExtensions,
                @JsonProperty("tags") tags: List<String>?,
                @JsonProperty("acl") acl: DocumentBaseProto.AccessControlListProto,
                @JsonProperty("brandTemplate") brandTemplate: Boolean,
                @JsonProperty("narrationId") narrationId: String?,
                @JsonProperty("draft") draft: DocumentWeb2Proto.DocumentStateProto,
                @JsonProperty("version") version: Int,
                @JsonProperty("timestamp") timestamp: Long?,
                @JsonProperty("contributors") contributors: Map<String, Long>?
            ): DocumentProto = DocumentProto(
                id,
                owningBrand,
                creationDate,
                origin,
                extensions,
                tags ?: emptyList(),
                acl,
                brandTemplate,
                narrationId,
                draft,
                version,
                timestamp,
                contributors ?: emptyMap())
        }
    }

    /**
     * The defaults on untouched, pageHashes and associatedMedia help only direct Kotlin callers,
     * since deserialization always passes every argument through create.
     */
    data class DocumentStateProto constructor(
        @get:JsonProperty("schema") val schema: String,
        @get:JsonProperty("content") val content: DocumentContentWeb2Proto.DocumentContentProto,
        @get:JsonProperty("version") val version: Int,
        @get:JsonProperty("timestamp") val timestamp: Long,
        @get:JsonProperty("untouched") val untouched: Boolean = false,
        @get:JsonProperty("bodyCount") val bodyCount: Int,
        @get:JsonProperty("pageCount") val pageCount: Int,
        @get:JsonProperty("pageHashes") val pageHashes: List<Int> = emptyList(),
        @get:JsonProperty("imageSets") val imageSets: DocumentBaseProto.ImagesetsProto,
        @get:JsonProperty("associatedMedia") val associatedMedia: String ?= null
    ) {
        /**
         * Only pageHashes gets a fallback here: null or absent becomes an empty list, and
         * associatedMedia passes through as null.
         */
        companion object {
            /**
             * As with the other factories, this annotation exposes create statically so Jackson
             * can use it; untouched is non-null here, so its default is not applied.
             */
            @JvmStatic
            @JsonCreator
            fun create(
                @JsonProperty("schema") schema: String,
                @JsonProperty("content") content: DocumentContentWeb2Proto.DocumentContentProto,
                @JsonProperty("version") version: Int,
                @JsonProperty("timestamp") timestamp: Long,
                @JsonProperty("untouched") untouched: Boolean,
                @JsonProperty("bodyCount") bodyCount: Int,
                @JsonProperty("pageCount") pageCount: Int,
                @JsonProperty("pageHashes") pageHashes: List<Int>?,
                @JsonProperty("imageSets") imageSets: DocumentBaseProto.ImagesetsProto,
                @JsonProperty("associatedMedia") associatedMedia: String?
            ): DocumentStateProto = DocumentStateProto(
                schema,
                content,
                version,
                timestamp,
                untouched,
                bodyCount,
                pageCount,
                pageHashes ?: emptyList(),
                imageSets,
                associatedMedia)
        }
    }

    /**
     * The fonts elements are typed Any?, so each holds whatever untyped value Jackson builds for
     * it. accessRole has no default, so every construction must supply it.
     */
    data class GetDocumentResponse(
        @get:JsonProperty("document")
        val document: DocumentWeb2Proto.DocumentProto,

        @get:JsonProperty("fonts")
        val fonts: List<Any?> = emptyList(),

        @get:JsonProperty("mediaMap")
        val mediaMap: List<DocumentBaseProto.MediaFilesProto> = emptyList(),

        @get:JsonProperty("videos")
        val videos: List<DocumentBaseProto.VideoFilesProto> = emptyList(),

        @get:JsonProperty("audio")
        val audio: List<DocumentBaseProto.AudioFilesProto> = emptyList(),

        @get:JsonProperty("embeds")
        val embeds: List<EmbedsProto.EmbedProto> = emptyList(),

        @get:JsonProperty("accessRole")
        val accessRole: DocumentBaseProto.AccessControlListRole,

        @get:JsonProperty("conversionLoss")
        val conversionLoss: String? = null,

        @get:JsonProperty("conversionResult")
        val conversionResult: DocumentBaseProto.ConversionResult? = null
    ) {

        /**
         * Each of the five list parameters goes through orEmpty, so an absent or null list becomes
         * empty. For example, a payload that contains only document and accessRole yields five
         * empty lists and null for conversionLoss and conversionResult.
         */
        companion object {
            @JvmStatic
            @JsonCreator
            fun create(
                @JsonProperty("document")
                document: DocumentWeb2Proto.DocumentProto,

                @JsonProperty("fonts")
                fonts: List<Any?>?,

                @JsonProperty("mediaMap")
                mediaMap: List<DocumentBaseProto.MediaFilesProto>?,

                @JsonProperty("videos")
                videos: List<DocumentBaseProto.VideoFilesProto>?,

                @JsonProperty("audio")
                audio: List<DocumentBaseProto.AudioFilesProto>?,

                @JsonProperty("embeds")
                embeds: List<EmbedsProto.EmbedProto>?,

                @JsonProperty("accessRole")
                accessRole: DocumentBaseProto.AccessControlListRole,

                @JsonProperty("conversionLoss")
                conversionLoss: String?,

                @JsonProperty("conversionResult")
                conversionResult: DocumentBaseProto.ConversionResult?
            ) = GetDocumentResponse(
                document,
                fonts.orEmpty(),
                mediaMap.orEmpty(),
                videos.orEmpty(),
                audio.orEmpty(),
                embeds.orEmpty(),
                accessRole,
                conversionLoss,
                conversionResult
            )
        }
    }
}
