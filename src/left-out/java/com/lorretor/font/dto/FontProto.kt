package com.lorretor.font.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

class FontProto {
    /**
     * Only the short code is written to JSON, so VIEWER serializes as "A" and never as its name.
     */
    enum class AclAccess(@get:JsonValue val value: String) {
        VIEWER("A"),;

        companion object {
            /**
             * Reads the short code back. Any value other than "A" throws, so an unrecognised
             * access code fails deserialization instead of becoming null.
             */
            @JsonCreator
            @JvmStatic
            fun fromValue(value: String) = when (value) {
                "A" -> VIEWER
                else -> throw IllegalArgumentException("unknown AclAccess value: $value")
            }
        }
    }

    class AclRuleOrigin {
        enum class Type {
            BRAND_KIT,
        }
    }

    class AclRulePrincipal {
        enum class Type {
            ORG,
        }
    }

    class ContentUsageRating {
        enum class ContentUsageRatingType {
            COMMERCIALLY_SAFE,
        }
    }

    /**
     * Entries are written to JSON by their names, so renaming one changes the wire value.
     */
    enum class FontFamilyImageRole {
        FONT_FAMILY,
        SCRIPT_PREVIEW,
        MARKETING_POSTER;
    }

    /**
     * The constructor is private and, with this annotation, so is the generated copy. Outside code
     * creates instances through invoke or fromJson and changes them through copySafe.
     */
    @ConsistentCopyVisibility
    data class Font private constructor(
        @get:JsonProperty("style") val style: FontStyle,
        @get:JsonProperty("styleName") val styleName: String?,
        @get:JsonProperty("postscriptName") val postscriptName: String?,
        @get:JsonProperty("weight") val weight: Int?,
        @get:JsonProperty("importFileUri") val importFileUri: String?,
        @get:JsonProperty("files") val files: List<FontFile>,
        @get:JsonProperty("subsettedFiles") val subsettedFiles: List<Any>,
        @get:JsonProperty("scriptSubsetFiles") val scriptSubsetFiles: List<Any>,
        @get:JsonProperty("metadata") val metadata: FontMetadata?,
        @get:JsonProperty("images") val images: List<Any>,
        @get:JsonProperty("replacedByRefs") val replacedByRefs: List<Any>,
        @get:JsonProperty("fontTransformUrl") val fontTransformUrl: String?,
    ) {
        companion object {
            /**
             * This allows Font(style = ...) call syntax despite the private constructor. Here list
             * fields default to empty and the rest to null, matching what fromJson gives for an
             * absent key.
             */
            operator fun invoke(
                style: FontStyle,
                styleName: String? = null,
                postscriptName: String? = null,
                weight: Int? = null,
                importFileUri: String? = null,
                files: List<FontFile> = listOf(),
                subsettedFiles: List<Any> = listOf(),
                scriptSubsetFiles: List<Any> = listOf(),
                metadata: FontMetadata? = null,
                images: List<Any> = listOf(),
                replacedByRefs: List<Any> = listOf(),
                fontTransformUrl: String? = null,
            ): Font = Font(
                style,
                styleName,
                postscriptName,
                weight,
                importFileUri,
                files,
                subsettedFiles,
                scriptSubsetFiles,
                metadata,
                images,
                replacedByRefs,
                fontTransformUrl,
            )

            /**
             * Jackson builds Font through this factory rather than the private constructor. Only
             * style is required to be present in the JSON; every other field may be missing.
             */
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("style") style: FontStyle,
                @JsonProperty("styleName") styleName: String?,
                @JsonProperty("postscriptName") postscriptName: String?,
                @JsonProperty("weight") weight: Int?,
                @JsonProperty("importFileUri") importFileUri: String?,
                @JsonProperty("files") files: List<FontFile>?,
                @JsonProperty("subsettedFiles") subsettedFiles: List<Any>?,
                @JsonProperty("scriptSubsetFiles") scriptSubsetFiles: List<Any>?,
                @JsonProperty("metadata") metadata: FontMetadata?,
                @JsonProperty("images") images: List<Any>?,
                @JsonProperty("replacedByRefs") replacedByRefs: List<Any>?,
                @JsonProperty("fontTransformUrl") fontTransformUrl: String?,
            ): Font = Font(
                style,
                styleName,
                postscriptName,
                weight,
                importFileUri,
                files ?: listOf(),
                subsettedFiles ?: listOf(),
                scriptSubsetFiles ?: listOf(),
                metadata,
                images ?: listOf(),
                replacedByRefs ?: listOf(),
                fontTransformUrl,
            )
        }

        /**
         * This is the public way to derive a changed Font, since copy shares the constructor's
         * private visibility. Any argument left out keeps the current value.
         */
        fun copySafe(
            style: FontStyle = this.style,
            styleName: String? = this.styleName,
            postscriptName: String? = this.postscriptName,
            weight: Int? = this.weight,
            importFileUri: String? = this.importFileUri,
            files: List<FontFile> = this.files,
            subsettedFiles: List<Any> = this.subsettedFiles,
            scriptSubsetFiles: List<Any> = this.scriptSubsetFiles,
            metadata: FontMetadata? = this.metadata,
            images: List<Any> = this.images,
            replacedByRefs: List<Any> = this.replacedByRefs,
            fontTransformUrl: String? = this.fontTransformUrl,
        ) = this.copy(
            style = style,
            styleName = styleName,
            postscriptName = postscriptName,
            weight = weight,
            importFileUri = importFileUri,
            files = files,
            subsettedFiles = subsettedFiles,
            scriptSubsetFiles = scriptSubsetFiles,
            metadata = metadata,
            images = images,
            replacedByRefs = replacedByRefs,
            fontTransformUrl = fontTransformUrl,
        )

        // importFileUri and fontTransformUrl are left out of the string form.
        override fun toString(): String {
            // The prefix is the simple class name, giving output like Font{style=..., ...}.
            val builder = StringBuilder(Font::class.java.simpleName)
            builder.append("{")
            builder.append("style=$style")
            builder.append(", ")
            builder.append("styleName=$styleName")
            builder.append(", ")
            builder.append("postscriptName=$postscriptName")
            builder.append(", ")
            builder.append("weight=$weight")
            builder.append(", ")
            builder.append("files=$files")
            builder.append(", ")
            builder.append("subsettedFiles=$subsettedFiles")
            builder.append(", ")
            builder.append("scriptSubsetFiles=$scriptSubsetFiles")
            builder.append(", ")
            builder.append("metadata=$metadata")
            builder.append(", ")
            builder.append("images=$images")
            builder.append(", ")
            // The fields are joined in declaration order with ", " separators, and the closing
            // brace is added last.
            return builder.append("replacedByRefs=$replacedByRefs").append("}").toString()
        }
    }

    @ConsistentCopyVisibility
    data class FontFamilyContentSyncMetadata private constructor(
        @get:JsonProperty("syncId") val syncId: String?,
        @get:JsonProperty("syncVersion") val syncVersion: Long?,
        @get:JsonProperty("updatedAt") val updatedAt: Long?,
    ) {
        companion object {
            /**
             * Every field defaults to null, so FontFamilyContentSyncMetadata() gives an instance
             * with no sync data.
             */
            operator fun invoke(
                syncId: String? = null,
                syncVersion: Long? = null,
                updatedAt: Long? = null,
            ): FontFamilyContentSyncMetadata = FontFamilyContentSyncMetadata(
                syncId,
                syncVersion,
                updatedAt,
            )

            /**
             * All three fields are nullable and have no defaults to fill in, so missing keys stay
             * null.
             */
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("syncId") syncId: String?,
                @JsonProperty("syncVersion") syncVersion: Long?,
                @JsonProperty("updatedAt") updatedAt: Long?,
            ): FontFamilyContentSyncMetadata = FontFamilyContentSyncMetadata(
                syncId,
                syncVersion,
                updatedAt,
            )
        }

        /**
         * This is the public copy route for this class, since copy shares the private
         * constructor's visibility. Any argument left out keeps its current value.
         */
        fun copySafe(
            syncId: String? = this.syncId,
            syncVersion: Long? = this.syncVersion,
            updatedAt: Long? = this.updatedAt,
        ) = this.copy(
            syncId = syncId,
            syncVersion = syncVersion,
            updatedAt = updatedAt,
        )
    }
}
