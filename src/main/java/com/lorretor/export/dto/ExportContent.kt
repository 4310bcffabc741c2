package com.lorretor.export.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

@Suppress("ClassName", "unused")
@JsonSubTypes(
        JsonSubTypes.Type(name = "DOCUMENT_REFERENCE", value = `ExportV2Proto$ExportContent`.DocumentReferenceExportContent::class)
)
/**
 * Only DOCUMENT_REFERENCE is registered, so JSON with any other "type" value fails to deserialize.
 */
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "type", use = JsonTypeInfo.Id.NAME)
sealed class `ExportV2Proto$ExportContent`(
        @field:JsonIgnore
        val type: Type
) {
    enum class Type {
        DOCUMENT_REFERENCE,
    }

    data class DocumentReferenceExportContent private constructor(
            @get:JsonProperty("id")
            val id: String,
            @get:JsonProperty("version")
            val version: Int,
            @get:JsonProperty("revision")
            val revision: Int?,
            @get:JsonProperty("prefetch")
            val prefetch: Boolean,
            @get:JsonProperty("extension")
            val extension: String?) : `ExportV2Proto$ExportContent`(Type.DOCUMENT_REFERENCE) {

        fun copySafe(
                id: String = this.id,
                version: Int = this.version,
                revision: Int? = this.revision,
                prefetch: Boolean = this.prefetch,
                extension: String? = this.extension
        ): DocumentReferenceExportContent = copy(id, version, revision, prefetch, extension)

        // The extension is not part of the string form.
        override fun toString(): String = StringBuilder(DocumentReferenceExportContent::class.java.simpleName)
                .append("{")
                .append("id=").append(id).append(", ")
                .append("version=$version").append(", ")
                .append("revision=$revision").append(", ")
                .append("prefetch=$prefetch").append("}")
                .toString()

        /**
         * Jackson builds instances through fromJson; revision and extension are nullable here,
         * while id, version and prefetch have non-null types.
         */
        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                    @JsonProperty("id") id: String,
                    @JsonProperty("version") version: Int,
                    @JsonProperty("revision") revision: Int?,
                    @JsonProperty("prefetch") prefetch: Boolean,
                    @JsonProperty("extension") extension: String?
            ): DocumentReferenceExportContent =
                    DocumentReferenceExportContent(id, version, revision, prefetch, extension)

            // revision and extension default to null, but prefetch has no default, so callers must
            // always pass it by name or position.
            operator fun invoke(
                    id: String,
                    version: Int,
                    revision: Int? = null,
                    prefetch: Boolean,
                    extension: String? = null
            ): DocumentReferenceExportContent =
                    DocumentReferenceExportContent(id, version, revision, prefetch, extension)
        }
    }
}
