package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Jackson picks the subclass from the "type" property on read and writes it on output, so each
 * subtype name below must match a registered class.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "type"
)
@JsonSubTypes(
    JsonSubTypes.Type(name = "RESULT", value = LocalExportResponse.LocalExportResult::class),
    JsonSubTypes.Type(name = "NOT_SUPPORTED", value = LocalExportResponse.LocalExportNotSupported::class),
    JsonSubTypes.Type(name = "CANCELLED", value = LocalExportResponse.LocalExportCancelled::class),
    JsonSubTypes.Type(name = "ERROR", value = LocalExportResponse.LocalExportError::class)
)
sealed class LocalExportResponse(@JsonIgnore val type: Type) {

    @ConsistentCopyVisibility
    data class LocalExportResult private constructor(
        @get:JsonProperty("fileToken") val fileToken: String,
        @get:JsonProperty("thumbnailUrl") val thumbnailUrl: String
    ): LocalExportResponse(Type.RESULT) {

        // Public counterpart of the private copy, with the same defaults.
        fun copySafe(
            fileToken: String = this.fileToken,
            thumbnailUrl: String = this.thumbnailUrl
        ): LocalExportResult = copy(fileToken, thumbnailUrl)

        companion object {
            // Jackson builds instances through this factory because the constructor is private;
            // all three properties are required parameters.
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("fileToken") fileToken: String,
                @JsonProperty("thumbnailUrl") thumbnailUrl: String
            ): LocalExportResult = LocalExportResult(fileToken, thumbnailUrl)

            // Lets callers write LocalExportResult(token, url) even though the constructor is
            // private.
            operator fun invoke(
                fileToken: String,
                thumbnailUrl: String
            ): LocalExportResult = LocalExportResult(fileToken, thumbnailUrl)
        }
    }

    /**
     * A singleton carrying no fields; it serializes to just its "type" value.
     */
    object LocalExportNotSupported: LocalExportResponse(Type.NOT_SUPPORTED)

    object LocalExportCancelled: LocalExportResponse(Type.CANCELLED)

    @ConsistentCopyVisibility
    data class LocalExportError private constructor(
        @get:JsonProperty("code") val code: LocalExportErrorCode,
        @get:JsonProperty("message") val message: String,
        @get:JsonProperty("category") val category: LocalExportErrorCategory?
    ): LocalExportResponse(Type.ERROR) {

        // Public counterpart of the private copy, with the same defaults.
        fun copySafe(
            code: LocalExportErrorCode = this.code,
            message: String = this.message,
            category: LocalExportErrorCategory? = this.category
        ): LocalExportError = copy(code, message, category)

        companion object {
            // category is nullable, so a missing or null "category" in the JSON deserializes to
            // null.
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("code") code: LocalExportErrorCode,
                @JsonProperty("message") message: String,
                @JsonProperty("category") category: LocalExportErrorCategory?
            ): LocalExportError = LocalExportError(code, message, category)

            // category defaults to null here, so callers can omit it while fromJson still takes it
            // explicitly.
            operator fun invoke(
                code: LocalExportErrorCode,
                message: String,
                category: LocalExportErrorCategory? = null
            ): LocalExportError = LocalExportError(code, message, category)
        }
    }

    enum class Type {
        RESULT,
        NOT_SUPPORTED,
        CANCELLED,
        ERROR,
    }
}
