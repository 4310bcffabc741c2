package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

class ObsaLinProto {
    /**
     * The constructor is private, so every instance comes from invoke, fromJson or copySafe.
     */
    data class UploadRequest private constructor(

        @get:JsonProperty(value = "fileToken")
        val fileToken: String,

        @get:JsonProperty(value = "postUrl")
        val postUrl: String,

        @get:JsonProperty(value = "formFields")
        val formFields: Map<String, String>
    ) {
        /**
         * Changes any field and goes through the private constructor, so the same rules apply as
         * for a new instance.
         */
        fun copySafe(
            fileToken: String = this.fileToken,
            postUrl: String = this.postUrl,
            formFields: Map<String, String> = this.formFields
        ): UploadRequest = UploadRequest(fileToken, postUrl, formFields)

        companion object {

            // Omitting formFields gives an empty map, the same result as null "formFields" in
            // JSON.
            operator fun invoke(
                fileToken: String,
                postUrl: String,
                formFields: Map<String, String> = mapOf()
            ): UploadRequest = UploadRequest(fileToken, postUrl, formFields)

            // An absent or null "formFields" becomes an empty map here, so formFields is never
            // null once deserialized.
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty(value = "fileToken")
                fileToken: String,
                @JsonProperty(value = "postUrl")
                postUrl: String,
                @JsonProperty(value = "formFields")
                formFields: Map<String, String>?
            ): UploadRequest = UploadRequest(fileToken, postUrl, formFields ?: mapOf())

        }
    }

    /**
     * The "type" property comes from the subtype names below, not from the ignored type field.
     * Keep "RESULT" and "ERROR" in step with the Type enum, or the JSON tag and the type property
     * will disagree.
     */
    @JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "type"
    )
    @JsonSubTypes(
        value = [JsonSubTypes.Type(value = UploadResult::class, name = "RESULT"), JsonSubTypes.Type(
            value = UploadError::class,
            name = "ERROR"
        )]
    )
    /**
     * The type field is ignored by Jackson so that "type" is not written twice: once by it and
     * once by the subtype tag.
     */
    sealed class UploadResponse(@JsonIgnore val type: Type) {
        data class UploadError private constructor(

            @get:JsonProperty(value = "code")
            val code: UploadErrorCode,

            @get:JsonProperty(value = "message")
            val message: String
        ) : UploadResponse(type = Type.ERROR) {
            fun copySafe(
                code: UploadErrorCode = this.code,
                message: String = this.message
            ): UploadError = UploadError(code, message)

            companion object {

                operator fun invoke(
                    code: UploadErrorCode,
                    message: String
                ): UploadError = UploadError(code, message)

                @JsonCreator
                @JvmStatic
                fun fromJson(
                    @JsonProperty(value = "code")
                    code: UploadErrorCode,
                    @JsonProperty(value = "message")
                    message: String
                ): UploadError = UploadError(code, message)

            }
        }

        /**
         * Carries no fields; the "RESULT" tag alone marks a successful upload.
         */
        object UploadResult : UploadResponse(type = Type.RESULT)

        enum class Type {
            RESULT,
            ERROR
        }
    }

    @JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "type"
    )
    @JsonSubTypes(
        value = [JsonSubTypes.Type(
            value = DownloadV2Result::class,
            name = "RESULT"
        ), JsonSubTypes.Type(value = DownloadV2Error::class, name = "ERROR")]
    )
    /**
     * Same layout as UploadResponse: a "type" tag of "RESULT" or "ERROR" picks the subtype.
     */
    sealed class DownloadV2Response(@JsonIgnore val type: Type) {
        data class DownloadV2Result private constructor(

            @get:JsonProperty(value = "fileToken")
            val fileToken: String,

            @get:JsonProperty(value = "thumbnailUrl")
            val thumbnailUrl: String?
        ) : DownloadV2Response(type = Type.RESULT) {
            /**
             * Uses the data class copy, which stays within the class and so may use the private
             * constructor.
             */
            fun copySafe(
                fileToken: String = this.fileToken,
                thumbnailUrl: String? = this.thumbnailUrl
            ): DownloadV2Result = copy(fileToken = fileToken, thumbnailUrl = thumbnailUrl)

            companion object {

                // With no thumbnail given, thumbnailUrl is null.
                operator fun invoke(
                    fileToken: String,
                    thumbnailUrl: String? = null
                ): DownloadV2Result = DownloadV2Result(fileToken, thumbnailUrl)

                // "thumbnailUrl" may be absent or null; the result then has no thumbnail, while
                // "fileToken" is still required.
                @JsonCreator
                @JvmStatic
                fun fromJson(
                    @JsonProperty(value = "fileToken")
                    fileToken: String,
                    @JsonProperty(value = "thumbnailUrl")
                    thumbnailUrl: String?
                ): DownloadV2Result = DownloadV2Result(fileToken, thumbnailUrl)

            }
        }

        data class DownloadV2Error private constructor(

            @get:JsonProperty(value = "code")
            val code: DownloadErrorCode,

            @get:JsonProperty(value = "message")
            val message: String
        ) : DownloadV2Response(type = Type.ERROR) {
            fun copySafe(
                code: DownloadErrorCode = this.code,
                message: String = this.message
            ): DownloadV2Error = DownloadV2Error(code, message)

            companion object {

                operator fun invoke(
                    code: DownloadErrorCode,
                    message: String
                ): DownloadV2Error = DownloadV2Error(code, message)

                @JsonCreator
                @JvmStatic
                fun fromJson(
                    @JsonProperty(value = "code")
                    code: DownloadErrorCode,
                    @JsonProperty(value = "message")
                    message: String
                ): DownloadV2Error = DownloadV2Error(code, message)

            }
        }

        enum class Type {
            RESULT,
            ERROR
        }
    }

    /**
     * Only one code exists, so any other "code" string cannot map to this enum.
     */
    enum class UploadErrorCode {
        UNKNOWN_UPLOAD_ERROR
    }
}
