package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

@JsonSubTypes(
    JsonSubTypes.Type(name = "A", value = `CastSetupProto$ForgetSavedWifiNetworkResponse`.ForgetSavedWifiNetworkResult::class),
    JsonSubTypes.Type(name = "B", value = `CastSetupProto$ForgetSavedWifiNetworkResponse`.ForgetSavedWifiNetworkError::class),
)
/**
 * The discriminator is written to and read from the "A?" property; its value is "A" for a result
 * and "B" for an error, per the subtype names above.
 */
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "A?", use = JsonTypeInfo.Id.NAME)
sealed class `CastSetupProto$ForgetSavedWifiNetworkResponse`(
    @JsonIgnore
    val type: `CastSetupProto$ForgetSavedWifiNetworkResponse`.Type,
) {
    /**
     * Keeps copy() as private as the constructor, so instances are built only through invoke,
     * fromJson or copySafe.
     */
    @ConsistentCopyVisibility
    data class ForgetSavedWifiNetworkError private constructor(
        @get:JsonProperty("A")
        val code: `CastSetupProto$ForgetSavedWifiNetworkErrorCode`,
        @get:JsonProperty("B")
        val message: String,
    ) : `CastSetupProto$ForgetSavedWifiNetworkResponse`(Type.ERROR) {
        fun copySafe(
            code: `CastSetupProto$ForgetSavedWifiNetworkErrorCode` = this.code,
            message: String = this.message,
        ): ForgetSavedWifiNetworkError = copy(code = code, message = message)

        companion object {
            // Jackson builds errors here, mapping short keys "A" and "B" to code and message; both
            // are non-null, so neither may be missing.
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("A") code: `CastSetupProto$ForgetSavedWifiNetworkErrorCode`,
                @JsonProperty("B") message: String,
            ): ForgetSavedWifiNetworkError = ForgetSavedWifiNetworkError(code, message)

            operator fun invoke(
                code: `CastSetupProto$ForgetSavedWifiNetworkErrorCode`,
                message: String,
            ): ForgetSavedWifiNetworkError = ForgetSavedWifiNetworkError(code, message)
        }
    }

    /**
     * Carries no fields, so the serialized form holds only the discriminator and every successful
     * response deserializes to this single instance.
     */
    object ForgetSavedWifiNetworkResult : `CastSetupProto$ForgetSavedWifiNetworkResponse`(Type.RESULT)

    enum class Type {
        /**
         * Forget a Wi-Fi network was successful.
         *
         * @see [ForgetSavedWifiNetworkResult]
         */
        RESULT,

        /**
         * Forget a Wi-Fi network was unsuccessful.
         *
         * @see [ForgetSavedWifiNetworkError]
         */
        ERROR,
    }
}
