package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Jackson reads the "type" property to pick the subclass, so it must be present and equal RESULT
 * or ERROR when deserializing.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "type",
)
@JsonSubTypes(
    JsonSubTypes.Type(name = "RESULT", value = `ObsaLinProto$DownloadResponse`.DownloadResult::class),
    JsonSubTypes.Type(name = "ERROR", value = `ObsaLinProto$DownloadResponse`.DownloadError::class),
)
sealed class `ObsaLinProto$DownloadResponse`(
        @JsonIgnore val type: Type
) {

    @ConsistentCopyVisibility
    data class DownloadResult private constructor(
            @get:JsonProperty("fileToken") val fileToken: String,
            @get:JsonProperty("thumbnailUrl") val thumbnailUrl: String?
    ) : `ObsaLinProto$DownloadResponse`(Type.RESULT) {

        // copy is private, so this is the public way to copy
        fun copySafe(
                fileToken: String = this.fileToken,
                thumbnailUrl: String? = this.thumbnailUrl
        ): DownloadResult = copy(fileToken, thumbnailUrl)

        companion object {
            // Jackson builds instances through this factory since the constructor is private;
            // thumbnailUrl may be absent or null in the JSON.
            @JvmStatic
            @JsonCreator
            fun fromJson(
                    @JsonProperty("fileToken") fileToken: String,
                    @JsonProperty("thumbnailUrl") thumbnailUrl: String?
            ): DownloadResult = DownloadResult(fileToken, thumbnailUrl)

            // Lets callers write DownloadResult(token) with the thumbnail defaulting to null,
            // despite the private constructor.
            operator fun invoke(
                    fileToken: String,
                    thumbnailUrl: String? = null
            ): DownloadResult = DownloadResult(fileToken, thumbnailUrl)
        }
    }

    @ConsistentCopyVisibility
    data class DownloadError private constructor(
            @get:JsonProperty("code") val code: `ObsaLinProto$DownloadErrorCode`,
            @get:JsonProperty("message") val message: String
    ) : `ObsaLinProto$DownloadResponse`(Type.ERROR) {

        // copy is private, so this is the public way to copy
        fun copySafe(
                code: `ObsaLinProto$DownloadErrorCode` = this.code,
                message: String = this.message
        ): DownloadError = copy(code, message)

        companion object {
            // Both code and message are declared non-null, so Kotlin rejects a JSON null for
            // either.
            @JvmStatic
            @JsonCreator
            fun fromJson(
                    @JsonProperty("code") code: `ObsaLinProto$DownloadErrorCode`,
                    @JsonProperty("message") message: String
            ): DownloadError = DownloadError(code, message)

            operator fun invoke(
                    code: `ObsaLinProto$DownloadErrorCode`,
                    message: String
            ): DownloadError = DownloadError(code, message)
        }
    }

    enum class Type {
        RESULT,
        ERROR
    }
}
