/*
 * Defines the JSON messages for reading the device locale and setting a new one, using Jackson
 * annotations with one-letter keys. Each data class hides its constructor, so Jackson builds
 * instances through a fromJson creator and Kotlin callers use an invoke operator on the companion.
 * copySafe is the public way to derive a changed copy. A set-locale reply is either a success
 * object or an error carrying a code and an optional message, and a type discriminator in the JSON
 * tells them apart.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue

class LocaleProto {
    /**
     * Has no fields, so this single instance stands for every request.
     */
    object GetDeviceLocaleRequest {
    }

    @ConsistentCopyVisibility
    data class GetDeviceLocaleResponse private constructor(
        @get:JsonProperty("A") val deviceLocale: String,
        @get:JsonProperty("B") val localizedDisplayName: String?
    ) {

        companion object {
            /**
             * Jackson calls this when reading JSON: key "A" fills deviceLocale and key "B" fills
             * localizedDisplayName, with no further checks.
             */
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("A") deviceLocale: String,
                @JsonProperty("B") localizedDisplayName: String?
            ) = GetDeviceLocaleResponse(
                deviceLocale = deviceLocale,
                localizedDisplayName = localizedDisplayName
            )

            /**
             * Lets Kotlin callers omit the display name, which then defaults to null.
             */
            operator fun invoke(
                deviceLocale: String,
                localizedDisplayName: String? = null
            ) = GetDeviceLocaleResponse(
                deviceLocale = deviceLocale, 
                localizedDisplayName = localizedDisplayName
            )
        }

        fun copySafe(
            deviceLocale: String = this.deviceLocale,
            localizedDisplayName: String? = this.localizedDisplayName
        ): GetDeviceLocaleResponse {
            return copy(
                deviceLocale = deviceLocale,
                localizedDisplayName = localizedDisplayName
            )
        }
    }

    enum class SetLocaleErrorCode {
        UNKNOWN;

        /**
         * Jackson writes the enum as this code instead of its name, so UNKNOWN serializes as "B".
         */
        @get:JsonValue
        val value: String
            get() = when (this) {
                UNKNOWN -> "B"
            }

        companion object {
            @JsonCreator
            @JvmStatic
            fun fromValue(value: String): SetLocaleErrorCode {
                // Reverses value: "B" maps to UNKNOWN, and any other string, including an empty
                // one, throws IllegalArgumentException.
                return when(value) {
                    "B" -> UNKNOWN
                    else -> throw IllegalArgumentException("unknown SetLocaleErrorCode value: $value")
                }
            }
        }
    }

    @ConsistentCopyVisibility
    data class SetLocaleRequest private constructor(
        @get:JsonProperty("A") val locale: String
    ) {

        companion object {
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("A") locale: String
            ) = SetLocaleRequest(
                locale = locale
            )

            /**
             * Kotlin-side factory that mirrors fromJson; the locale string is passed through
             * unchecked.
             */
            operator fun invoke(
                locale: String
            ) = SetLocaleRequest(
                locale = locale
            )
        }

        fun copySafe(
            locale: String = this.locale
        ): SetLocaleRequest {
            return copy(
                locale = locale
            )
        }
    }

    @JsonSubTypes(
        JsonSubTypes.Type(name = "A", value = SetLocaleResponse.SetLocaleSuccess::class),
        JsonSubTypes.Type(name = "B", value = SetLocaleResponse.SetLocaleError::class)
    )
    /**
     * The subtype name goes under the key "A?", apart from the "A" field key. For example,
     * SetLocaleError(UNKNOWN) writes "A?" as "B" and "A" as "B".
     */
    @JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property="A?", use = JsonTypeInfo.Id.NAME)
    sealed class SetLocaleResponse(
        @field:JsonIgnore
        val type: Type
    ) {
        enum class Type {
            SUCCESS,
            ERROR
        }

        /**
         * Carries no data; its type is SUCCESS.
         */
        object SetLocaleSuccess: SetLocaleResponse(Type.SUCCESS) {
        }

        @ConsistentCopyVisibility
        data class SetLocaleError private constructor(
            @get:JsonProperty("A") val code: SetLocaleErrorCode,
            @get:JsonProperty("B") val message: String?
        ): SetLocaleResponse(Type.ERROR) {

            companion object {
                /**
                 * Jackson reads key "A" through SetLocaleErrorCode.fromValue, so an unknown code
                 * string fails there.
                 */
                @JsonCreator
                @JvmStatic
                fun fromJson(
                    @JsonProperty("A") code: SetLocaleErrorCode,
                    @JsonProperty("B") message: String?
                ) = SetLocaleError(
                    code = code,
                    message = message
                )

                operator fun invoke(
                    code: SetLocaleErrorCode,
                    message: String? = null
                ) = SetLocaleError(
                    code = code, 
                    message = message
                )
            }

            /**
             * Each omitted argument keeps its current value; the new copy keeps type ERROR.
             */
            fun copySafe(
                code: SetLocaleErrorCode = this.code,
                message: String? = this.message
            ): SetLocaleError {
                return copy(
                    code = code,
                    message = message
                )
            }
        }
    }

}
