package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Subtype names "A" and "B" are the wire tags in the "A?" property; renaming either breaks
 * decoding of stored or incoming payloads.
 */
@JsonSubTypes(
    JsonSubTypes.Type(name = "A", value = `CastSetupProto$FetchPairingKeyResponse`.FetchPairingKeyResult::class),
    JsonSubTypes.Type(name = "B", value = `CastSetupProto$FetchPairingKeyResponse`.FetchPairingKeyError::class)
)
/**
 * The discriminator key "A?" is distinct from the subtypes' own "A" field, so the tag and the
 * payload fields never collide.
 */
@JsonTypeInfo(
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?",
    use = JsonTypeInfo.Id.NAME
)
/**
 * The type field is ignored by Jackson because the subtype is already carried by the "A?" tag.
 */
sealed class `CastSetupProto$FetchPairingKeyResponse`(@JsonIgnore val type: Type) {
    /**
     * The private constructor forces creation through fromJson, invoke or copySafe.
     */
    data class FetchPairingKeyResult private constructor(

        @get:JsonProperty("A")
        val pairingKey: String
    ) :
        `CastSetupProto$FetchPairingKeyResponse`(
            type = Type.RESULT,
        )
    {

        /**
         * copySafe stands in for the data-class copy, which the private constructor keeps from
         * callers.
         */
        fun copySafe(
            pairingKey: String
        ): FetchPairingKeyResult = copy(
            pairingKey = pairingKey
        )




        companion object {

            // Jackson builds instances through this factory because the constructor is private.
            @JsonCreator
            @JvmStatic
            fun fromJson(

                @JsonProperty("A")
                pairingKey: String

            ): FetchPairingKeyResult {
                return FetchPairingKeyResult(
                    pairingKey
                )

            }

            operator fun invoke(
                pairingKey: String
            ): FetchPairingKeyResult = FetchPairingKeyResult(
                pairingKey
            )
        }
    }

    /**
     * Field keys "A" and "B" are wire names and must match the fromJson parameters.
     */
    data class FetchPairingKeyError private constructor(

        @get:JsonProperty("A")
        val code: `CastSetupProto$FetchPairingKeyErrorCode`,

        @get:JsonProperty("B")
        val message: String
    ) :
        `CastSetupProto$FetchPairingKeyResponse`(
            type = Type.ERROR,
        )
    {

        fun copySafe(
            code: `CastSetupProto$FetchPairingKeyErrorCode`,
            message: String
        ): FetchPairingKeyError = copy(
            code = code,
            message = message
        )




        companion object {

            @JsonCreator
            @JvmStatic
            fun fromJson(

                @JsonProperty("A")
                code: `CastSetupProto$FetchPairingKeyErrorCode`,

                @JsonProperty("B")
                message: String

            ): FetchPairingKeyError {
                return FetchPairingKeyError(
                    code,
                    message
                )

            }

            operator fun invoke(
                code: `CastSetupProto$FetchPairingKeyErrorCode`,
                message: String
            ): FetchPairingKeyError = FetchPairingKeyError(
                code,
                message
            )
        }
    }

    enum class Type {
        RESULT,
        ERROR
    }
}
