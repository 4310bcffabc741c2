package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The subtype name is read from and written to a JSON property literally named "A?", kept apart
 * from the payload fields "A" and "B".
 */
@JsonTypeInfo(
    include = JsonTypeInfo.As.PROPERTY,
    use = JsonTypeInfo.Id.NAME,
    property = "A?"
)
/**
 * Wire names "A" and "B" select the subclass; renaming either breaks decoding of existing
 * payloads.
 */
@JsonSubTypes(value = [
    JsonSubTypes.Type(name = "A", value = `CastSetupProto$GetWifiIpConfigResponse`.GetWifiIpConfigResult::class),
    JsonSubTypes.Type(name = "B", value = `CastSetupProto$GetWifiIpConfigResponse`.GetWifiIpConfigError::class)
])
/**
 * The type field is ignored by Jackson, so the variant is carried only by the "A?" discriminator.
 */
sealed class `CastSetupProto$GetWifiIpConfigResponse`(@field:JsonIgnore val type: Type) {
    enum class Type {
        RESULT,
        ERROR,
    }

    data class GetWifiIpConfigResult private constructor(
        @get:JsonProperty("A")
        val config: `CastSetupProto$NetworkIpConfig`
    ) : `CastSetupProto$GetWifiIpConfigResponse`(Type.RESULT) {
        /**
         * The constructor is private, so this is the only way to derive a changed copy; it goes
         * through the same constructor as fromJson and invoke.
         */
        fun copySafe(
            config: `CastSetupProto$NetworkIpConfig` = this.config
        ): GetWifiIpConfigResult = GetWifiIpConfigResult(config)

        companion object {
            // Jackson builds instances through this factory because the constructor is private;
            // the config must be present under "A".
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") config: `CastSetupProto$NetworkIpConfig`
            ): GetWifiIpConfigResult = GetWifiIpConfigResult(config)

            operator fun invoke(
                config: `CastSetupProto$NetworkIpConfig`
            ): GetWifiIpConfigResult = GetWifiIpConfigResult(config)
        }
    }

    data class GetWifiIpConfigError private constructor(
        @get:JsonProperty("A")
        val code: `CastSetupProto$GetWifiIpConfigErrorCode`,

        @get:JsonProperty("B")
        val message: String
    ) : `CastSetupProto$GetWifiIpConfigResponse`(Type.ERROR) {
        /**
         * Replaces the data class copy, which cannot be called here because the constructor is
         * private.
         */
        fun copySafe(
            code: `CastSetupProto$GetWifiIpConfigErrorCode` = this.code,
            message: String = this.message
        ): GetWifiIpConfigError = GetWifiIpConfigError(code, message)

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") code: `CastSetupProto$GetWifiIpConfigErrorCode`,
                @JsonProperty("B") message: String
            ): GetWifiIpConfigError = GetWifiIpConfigError(code, message)

            operator fun invoke(
                code: `CastSetupProto$GetWifiIpConfigErrorCode`,
                message: String
            ): GetWifiIpConfigError = GetWifiIpConfigError(code, message)
        }
    }
}
