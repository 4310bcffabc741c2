package com.lorretor.crossplatform.dto

import com.lorretor.crossplatform.dto.CastSetupProto.WriteVolumeConfigErrorCode
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Jackson writes the subtype name under the JSON property "A?" and reads it back to choose the
 * subclass, so these names must stay in step with the other side.
 */
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.NAME, property = "A?")
@JsonSubTypes(
        JsonSubTypes.Type(value = WriteVolumeConfigResponse.WriteVolumeConfigResult::class, name = "A"),
        JsonSubTypes.Type(value = WriteVolumeConfigResponse.WriteVolumeConfigError::class, name = "B")
)
/**
 * The type tag is ignored by Jackson because the subtype name already carries it; it exists for
 * Kotlin-side checks.
 */
sealed class WriteVolumeConfigResponse(@field:JsonIgnore val type: Type) {
    /**
     * Enum of available response types. Each type has a distinct body type.
     */
    enum class Type {
        RESULT,
        ERROR
    }

    /**
     * A singleton with no body, so every RESULT decodes to this same instance.
     */
    object WriteVolumeConfigResult: WriteVolumeConfigResponse(Type.RESULT)

    /**
     * The private constructor keeps the generated copy private too, so copySafe is the public
     * route to a modified copy.
     */
    @ConsistentCopyVisibility
    data class WriteVolumeConfigError private constructor(
            @get:JsonProperty("A")
            val code: WriteVolumeConfigErrorCode,

            @get:JsonProperty("B")
            val message: String
    ): WriteVolumeConfigResponse(Type.ERROR) {
        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                    @JsonProperty("A") code: WriteVolumeConfigErrorCode,
                    @JsonProperty("B") message: String
            ): WriteVolumeConfigError = WriteVolumeConfigError(code, message)

            /**
             * Lets callers write WriteVolumeConfigError(code, message) even though the constructor
             * is private.
             */
            operator fun invoke(code: WriteVolumeConfigErrorCode, message: String): WriteVolumeConfigError =
                    WriteVolumeConfigError(code, message)
        }

        // Public copy; values not passed are taken from this instance.
        fun copySafe(
                code: WriteVolumeConfigErrorCode = this.code,
                message: String = this.message
        ): WriteVolumeConfigError = copy(code, message)
    }
}
