package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The subtype is picked by the property literally named "A?", with "A" for a result and "B" for an
 * error.
 */
@JsonTypeInfo(
        include = JsonTypeInfo.As.PROPERTY,
        use = JsonTypeInfo.Id.NAME,
        property = "A?")
@JsonSubTypes(
        value = [
            JsonSubTypes.Type(
                    name = "A", value = GetRemoteDocRefResponse.GetRemoteDocRefResult::class),
            JsonSubTypes.Type(
                    name = "B",
                    value = GetRemoteDocRefResponse.GetRemoteDocRefError::class)])
/**
 * Each subtype redeclares version so it can be read and written under the key "C".
 */
sealed class GetRemoteDocRefResponse(
    @JsonIgnore val type: Type,
    open val version: Int,
) {
    enum class Type {
        RESULT,
        ERROR,
    }

    /**
     * Result and error both put their payload under key "A", so the value is read as
     * remoteDocumentId here and errorMessage in the error case.
     */
    data class GetRemoteDocRefResult(
        @get:JsonProperty("C") @param:JsonProperty("C") override val version: Int,
        @get:JsonProperty("A") @param:JsonProperty("A") val remoteDocumentId: String,
    ) : GetRemoteDocRefResponse(type = Type.RESULT, version = version) {
        companion object {
            @JvmStatic
            @JsonCreator
            fun create(
                @JsonProperty("C")
                version: Int,
                @JsonProperty("A")
                remoteDocumentId: String,
            ): GetRemoteDocRefResult {
                return GetRemoteDocRefResult(
                    version = version,
                    remoteDocumentId = remoteDocumentId,
                )
            }
        }
    }

    /**
     * Error reply; its version is sent under "C" just as in the result.
     */
    data class GetRemoteDocRefError(
        @get:JsonProperty("C") @param:JsonProperty("C") override val version: Int,
        @get:JsonProperty("A") @param:JsonProperty("A") val errorMessage: String,
    ) : GetRemoteDocRefResponse(type = Type.ERROR, version = version) {
        companion object {
            @JvmStatic
            @JsonCreator
            fun create(
                @JsonProperty("C")
                version: Int,
                @JsonProperty("A")
                errorMessage: String,
            ): GetRemoteDocRefError {
                return GetRemoteDocRefError(
                    version = version,
                    errorMessage = errorMessage,
                )
            }
        }
    }
}
