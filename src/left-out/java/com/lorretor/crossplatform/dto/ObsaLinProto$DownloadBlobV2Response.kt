package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/** Response of a V2 blob download: either a file token or an error. */
@Suppress("DataClassPrivateConstructor", "ClassName")
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
@JsonSubTypes(
    value = [
        JsonSubTypes.Type(name = "A", value = `ObsaLinProto$DownloadBlobV2Response`.DownloadBlobV2Result::class),
        JsonSubTypes.Type(name = "B", value = `ObsaLinProto$DownloadBlobV2Response`.DownloadBlobV2Error::class)
    ]
)
/**
 * The subtype is chosen by the JSON property "A?": value "A" reads as a result, "B" as an error.
 * The type field is ignored in JSON and only tells callers which branch they hold.
 */
sealed class `ObsaLinProto$DownloadBlobV2Response`(@JsonIgnore val type: Type) {
    enum class Type { RESULT, ERROR }
    /**
     * The constructor is private, so instances come only from fromJson, invoke or copySafe.
     */
    data class DownloadBlobV2Error private constructor(
        @get:JsonProperty("A")
        val code: `ObsaLinProto$DownloadBlobErrorCode`,
        @get:JsonProperty("B")
        val message: String?
    ) : `ObsaLinProto$DownloadBlobV2Response`(Type.ERROR) {
        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A")
                code: `ObsaLinProto$DownloadBlobErrorCode`,
                @JsonProperty("B")
                message: String?
            ): DownloadBlobV2Error {
                // Jackson calls this creator, and "message" may be absent or null.
                return DownloadBlobV2Error(code, message)
            }

            /**
             * Lets callers write DownloadBlobV2Error(code) with message defaulting to null.
             */
            operator fun invoke(
                code: `ObsaLinProto$DownloadBlobErrorCode`,
                message: String? = null
            ): DownloadBlobV2Error {
                return DownloadBlobV2Error(code, message)
            }

        }
        /** Create a copy of this instance safely.  */
        fun copySafe(
            code: `ObsaLinProto$DownloadBlobErrorCode` = this.code,
            message: String? = this.message
        ): DownloadBlobV2Error {
            // copy stays reachable inside the class even though the constructor is private, so
            // copySafe is the public way to change fields.
            return copy(code, message)
        }
    }
    /**
     * Holds only a non-null file token, stored under JSON property "A".
     */
    data class DownloadBlobV2Result private constructor(
        @get:JsonProperty("A")
        val fileToken: String
    ) : `ObsaLinProto$DownloadBlobV2Response`(Type.RESULT) {
        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A")
                fileToken: String
            ): DownloadBlobV2Result {
                // Jackson builds results here, and fileToken must be present because the parameter
                // is non-null.
                return DownloadBlobV2Result(fileToken)
            }

            operator fun invoke(
                fileToken: String
            ): DownloadBlobV2Result {
                return DownloadBlobV2Result(fileToken)
            }

        }
        /** Create a copy of this instance safely.  */
        fun copySafe(fileToken: String = this.fileToken): DownloadBlobV2Result {
            return copy(fileToken)
        }
    }
}
