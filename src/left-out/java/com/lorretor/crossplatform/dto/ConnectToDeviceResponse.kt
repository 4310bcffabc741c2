package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The subtype is picked by the "A?" property: "A" means success, "B" means error, so these tags
 * must match the other side of the bridge.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
@JsonSubTypes(
    JsonSubTypes.Type(value = ConnectToDeviceResponse.ConnectToDeviceResult::class, name = "A"),
    JsonSubTypes.Type(value = ConnectToDeviceResponse.ConnectToDeviceError::class, name = "B")
)
/**
 * The type field is ignored by Jackson; callers can switch on it without a cast, while the JSON
 * carries only the "A?" tag.
 */
sealed class ConnectToDeviceResponse(
    @JsonIgnore val type: Type
) {
    object ConnectToDeviceResult : ConnectToDeviceResponse(type = Type.RESULT)

    /**
     * The private constructor leaves fromJson and invoke as the only ways to build this, so copy
     * is reached only through copySafe.
     */
    data class ConnectToDeviceError private constructor(
        @get:JsonProperty(value = "A") val code: ConnectToDeviceErrorCode,
        @get:JsonProperty(value = "B") val message: String
    ) : ConnectToDeviceResponse(type = Type.ERROR) {
        fun copySafe(
            code: ConnectToDeviceErrorCode,
            message: String
        ): ConnectToDeviceError = copy(
            code = code,
            message = message
        )

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromJson(
                @JsonProperty(value = "A") code: ConnectToDeviceErrorCode,
                @JsonProperty(value = "B") message: String
            ): ConnectToDeviceError = ConnectToDeviceError(code = code, message = message)

            operator fun invoke(
                code: ConnectToDeviceErrorCode,
                message: String
            ): ConnectToDeviceError = ConnectToDeviceError(code = code, message = message)
        }
    }

    enum class Type { RESULT, ERROR }
}
