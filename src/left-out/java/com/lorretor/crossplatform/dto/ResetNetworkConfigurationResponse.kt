package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The discriminator property is literally named "A?" and carries "A" for a result or "B" for an
 * error; these names are the wire format, so renaming a subtype breaks existing payloads.
 */
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.NAME, property = "A?")
@JsonSubTypes(value = [JsonSubTypes.Type(name = "A", value = ResetNetworkConfigurationResponse.ResetNetworkConfigurationResult::class), JsonSubTypes.Type(name = "B", value = ResetNetworkConfigurationResponse.ResetNetworkConfigurationError::class)])
sealed class ResetNetworkConfigurationResponse(
    @field:JsonIgnore val type: Type) {
    enum class Type {
        RESULT,

        ERROR
    }

    /**
     * A singleton, so a result payload carries no fields beyond the discriminator.
     */
    object ResetNetworkConfigurationResult : ResetNetworkConfigurationResponse(Type.RESULT)

    data class ResetNetworkConfigurationError private constructor(
        @get:JsonProperty("A")
        val code: ResetNetworkConfigurationErrorCode,
        @get:JsonProperty("B")
        val message: String
    ) : ResetNetworkConfigurationResponse(Type.ERROR) {
        /**
         * Goes through the data class copy so callers never need the private constructor.
         */
        fun copySafe(code: ResetNetworkConfigurationErrorCode = this.code, message: String = this.message):
                ResetNetworkConfigurationError = copy(code, message)

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(@JsonProperty("A") code: ResetNetworkConfigurationErrorCode, @JsonProperty("B") message: String):
                    ResetNetworkConfigurationError = ResetNetworkConfigurationError(code, message)

            operator fun invoke(code: ResetNetworkConfigurationErrorCode, message: String):
                    ResetNetworkConfigurationError = ResetNetworkConfigurationError(code, message)
        }
    }
}
