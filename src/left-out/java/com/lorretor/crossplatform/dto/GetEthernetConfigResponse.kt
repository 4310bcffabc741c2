package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Wire names "A" and "B" pick the subtype; renaming either breaks decoding of messages already
 * produced by the other side.
 */
@JsonSubTypes(
    JsonSubTypes.Type(name = "A", value = `CastSetupProto$GetEthernetConfigResponse`.GetEthernetConfigResult::class),
    JsonSubTypes.Type(name = "B", value = `CastSetupProto$GetEthernetConfigResponse`.GetEthernetConfigError::class)
)
/**
 * The discriminator is read from the property "A?", kept apart from the payload key "A" so the
 * type tag and the field never collide.
 */
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "A?", use = JsonTypeInfo.Id.NAME)
sealed class `CastSetupProto$GetEthernetConfigResponse`(@field:JsonIgnore val type: Type) {
    enum class Type {
        RESULT,
        ERROR
    }

    /**
     * Keeps the generated copy as private as the constructor, so instances are only built through
     * fromJson, invoke or copySafe.
     */
    @ConsistentCopyVisibility
    data class GetEthernetConfigResult private constructor(
        @get:JsonProperty("A")
        val config: `CastSetupProto$NetworkIpConfig`
    ) : `CastSetupProto$GetEthernetConfigResponse`(Type.RESULT) {
        /**
         * Public copy path, since the data class copy is private.
         */
        fun copySafe(config: `CastSetupProto$NetworkIpConfig` = this.config): GetEthernetConfigResult = copy(config)

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(@JsonProperty("A") config: `CastSetupProto$NetworkIpConfig`): GetEthernetConfigResult =
                GetEthernetConfigResult(config)

            // Lets callers write GetEthernetConfigResult(config) despite the private constructor.
            operator fun invoke(config: `CastSetupProto$NetworkIpConfig`): GetEthernetConfigResult =
                GetEthernetConfigResult(config)
        }
    }

    /**
     * Error fields use keys "A" and "B" inside their own object, so they can reuse names of the
     * result subtype.
     */
    @ConsistentCopyVisibility
    data class GetEthernetConfigError private constructor(
        @get:JsonProperty("A")
        val code: `CastSetupProto$GetEthernetConfigErrorCode`,
        @get:JsonProperty("B")
        val message: String
    ) : `CastSetupProto$GetEthernetConfigResponse`(Type.ERROR) {
        fun copySafe(
            code: `CastSetupProto$GetEthernetConfigErrorCode` = this.code,
            message: String = this.message
        ): GetEthernetConfigError = copy(code, message)

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") code: `CastSetupProto$GetEthernetConfigErrorCode`,
                @JsonProperty("B") message: String
            ): GetEthernetConfigError = GetEthernetConfigError(code, message)

            operator fun invoke(
                code: `CastSetupProto$GetEthernetConfigErrorCode`,
                message: String
            ): GetEthernetConfigError = GetEthernetConfigError(code, message)
        }
    }
}
