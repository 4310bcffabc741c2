package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The "A?" property holds the type name, so "A" decodes as a result and "B" as an error; it is a
 * separate key from the "A" field inside each subtype.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
@JsonSubTypes(
    JsonSubTypes.Type(name = "A", value = GetLocalMediaByUriResponse.GetLocalMediaByUriResult::class),
    JsonSubTypes.Type(name = "B", value = GetLocalMediaByUriResponse.GetLocalMediaByUriError::class),
)
/**
 * The method is fixed by each subclass and never serialized; the type property already carries the
 * same distinction.
 */
sealed class GetLocalMediaByUriResponse(
    @field:JsonIgnore
    val method: Method,
) {
    enum class Method {
        SUCCESS,
        ERROR,
    }

    data class GetLocalMediaByUriResult private constructor(
        @get:JsonProperty("A")
        val result: LocalMediaReference,
    ) : GetLocalMediaByUriResponse(Method.SUCCESS) {
        companion object {
            /**
             * Jackson builds instances through this factory because the constructor is private.
             */
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("A") result: LocalMediaReference,
            ) = GetLocalMediaByUriResult(
                result = result,
            )

            /**
             * Lets callers write GetLocalMediaByUriResult(ref) even though the constructor is
             * private.
             */
            operator fun invoke(
                result: LocalMediaReference,
            ) = GetLocalMediaByUriResult(
                result = result,
            )
        }

        /**
         * Goes through the generated copy while callers keep a stable named-argument API.
         */
        fun copySafe(
            result: LocalMediaReference = this.result,
        ) = copy(
            result = result,
        )
    }

    /**
     * Both fields may be absent, so an error with no code and no message is valid.
     */
    data class GetLocalMediaByUriError private constructor(
        @get:JsonProperty("B")
        val code: GetLocalMediaErrorCode?,

        @get:JsonProperty("A")
        val message: String?,
    ) : GetLocalMediaByUriResponse(Method.ERROR) {
        companion object {
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("B") code: GetLocalMediaErrorCode?,
                @JsonProperty("A") message: String?,
            ) = GetLocalMediaByUriError(
                code = code,
                message = message,
            )

            operator fun invoke(
                code: GetLocalMediaErrorCode? = null,
                message: String? = null,
            ) = GetLocalMediaByUriError(
                code = code,
                message = message,
            )
        }

        fun copySafe(
            code: GetLocalMediaErrorCode? = this.code,
            message: String? = this.message,
        ) = copy(
            code = code,
            message = message,
        )
    }
}
