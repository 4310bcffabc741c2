package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonSubTypes

// A proto `union` type.
@com.fasterxml.jackson.annotation.JsonTypeInfo(
    use = com.fasterxml.jackson.annotation.JsonTypeInfo.Id.NAME,
    include = com.fasterxml.jackson.annotation.JsonTypeInfo.As.PROPERTY,
    property = "A?")
/**
 * The subtype is picked from the "A?" property: "A" yields the result object, "B" the error.
 */
@com.fasterxml.jackson.annotation.JsonSubTypes(
        JsonSubTypes.Type(name = "A", value = `CastSetupProto$CompleteSetupResponse`.CompleteSetupResult::class),
        JsonSubTypes.Type(name = "B", value = `CastSetupProto$CompleteSetupResponse`.CompleteSetupError::class),
        )
/**
 * The type field is excluded from JSON; the discriminator property carries the variant instead.
 */
sealed class `CastSetupProto$CompleteSetupResponse`(
        @com.fasterxml.jackson.annotation.JsonIgnore val type: Type
) {
    /**
     * A success has no payload, so one shared instance serves every result.
     */
    object CompleteSetupResult : `CastSetupProto$CompleteSetupResponse`(Type.RESULT)

    @ConsistentCopyVisibility
    data class CompleteSetupError
        /**
         * The constructor is private so callers build through invoke or fromJson; copySafe is the
         * public copy.
         */
        private constructor(
            @get:com.fasterxml.jackson.annotation.JsonProperty("A")
            val code: `CastSetupProto$CompleteSetupErrorCode`,

            @get:com.fasterxml.jackson.annotation.JsonProperty("B")
            val message: String,
        ) : `CastSetupProto$CompleteSetupResponse`(Type.ERROR) {

        fun copySafe(
            code: `CastSetupProto$CompleteSetupErrorCode` = this.code,
            message: String = this.message,
        ): CompleteSetupError = copy(code, message)

        companion object {
            // Jackson builds errors here from properties "A" (code) and "B" (message); both are
            // non-null, so absent values fail.
            @com.fasterxml.jackson.annotation.JsonCreator
            @kotlin.jvm.JvmStatic
            fun fromJson(
                @com.fasterxml.jackson.annotation.JsonProperty("A")
                code: `CastSetupProto$CompleteSetupErrorCode`,

                @com.fasterxml.jackson.annotation.JsonProperty("B")
                message: String,
            ): CompleteSetupError = CompleteSetupError(code, message)

            operator fun invoke(
                code: `CastSetupProto$CompleteSetupErrorCode`,
                message: String,
            ): CompleteSetupError = CompleteSetupError(code, message)
        }
    }

    enum class Type {
        RESULT,
        ERROR,
        ;
    }
}
