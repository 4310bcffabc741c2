package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Discriminator property is "A?"; a result decodes to the shared IdentifyDeviceResult object.
 */
@JsonTypeInfo(
    include = JsonTypeInfo.As.PROPERTY,
    use = JsonTypeInfo.Id.NAME,
    property = "A?"
)
@JsonSubTypes(value = [
    JsonSubTypes.Type(name = "A", value = `CastSetupProto$IdentifyDeviceResponse`.IdentifyDeviceResult::class),
    JsonSubTypes.Type(name = "B", value = `CastSetupProto$IdentifyDeviceResponse`.IdentifyDeviceError::class)
])
/**
 * Type is excluded from JSON, so only "A?" tells a result from an error.
 */
sealed class `CastSetupProto$IdentifyDeviceResponse`(@field:JsonIgnore val type: Type) {
    enum class Type {
        RESULT,
        ERROR,
    }

    /**
     * A result carries no data, so a single shared instance serves every success.
     */
    object IdentifyDeviceResult : `CastSetupProto$IdentifyDeviceResponse`(Type.RESULT)

    data class IdentifyDeviceError private constructor(
        @get:JsonProperty("A")
        val code: `CastSetupProto$IdentifyDeviceErrorCode`,

        @get:JsonProperty("B")
        val message: String
    ) : `CastSetupProto$IdentifyDeviceResponse`(Type.ERROR) {
        /**
         * Copy through the private constructor, keeping fromJson and invoke as the only other ways
         * to build one.
         */
        fun copySafe(
            code: `CastSetupProto$IdentifyDeviceErrorCode` = this.code,
            message: String = this.message
        ): IdentifyDeviceError = IdentifyDeviceError(code, message)

        companion object {
            // Both "A" (code) and "B" (message) are read from the JSON for an error; code goes
            // through the error code's fromValue.
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty("A") code: `CastSetupProto$IdentifyDeviceErrorCode`,
                @JsonProperty("B") message: String
            ): IdentifyDeviceError = IdentifyDeviceError(code, message)

            operator fun invoke(
                code: `CastSetupProto$IdentifyDeviceErrorCode`,
                message: String
            ): IdentifyDeviceError = IdentifyDeviceError(code, message)
        }
    }
}
