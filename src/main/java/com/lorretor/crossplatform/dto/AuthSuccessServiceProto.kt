/*
 * Defines the request and response for reporting a successful login or signup. The request pairs a
 * reason with an optional redirect URL. The response is a sealed class whose subtype Jackson picks
 * from a type id property, and which also carries a non-serialized Type tag. As in the other
 * objects, constructors are private: instances come from invoke, fromJson, or copySafe.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

public object AuthSuccessServiceProto {
    public enum class AuthSuccessReason {
        LOGIN,
        SIGNUP
    }

    /**
     * A null suggestedRedirectUrl is allowed, and the enum is written by name by default, for
     * example "LOGIN".
     */
    @ConsistentCopyVisibility
    public data class NotifyAuthSuccessRequest private constructor(
      @get:JsonProperty("A") public val authReason: AuthSuccessReason,
      @get:JsonProperty("B") public val suggestedRedirectUrl: String?
    ) {
        public fun copySafe(authReason: AuthSuccessReason = this.authReason,
            suggestedRedirectUrl: String? = this.suggestedRedirectUrl): NotifyAuthSuccessRequest =
                copy(authReason, suggestedRedirectUrl)

        public companion object {
            @[JvmStatic JsonCreator]
            public fun fromJson(@JsonProperty("A") authReason: AuthSuccessReason,
                @JsonProperty("B") suggestedRedirectUrl: String?): NotifyAuthSuccessRequest =
                    NotifyAuthSuccessRequest(
                authReason, suggestedRedirectUrl
            )

            // The URL defaults to null, so NotifyAuthSuccessRequest(AuthSuccessReason.SIGNUP)
            // builds a request with no redirect.
            public operator fun invoke(authReason: AuthSuccessReason,
                suggestedRedirectUrl: String? = null): NotifyAuthSuccessRequest =
                    NotifyAuthSuccessRequest(
                authReason, suggestedRedirectUrl
            )
        }
    }

    /**
     * The type id goes in the property "A?", which is separate from the error's "A" message key.
     * So an error with message "x" becomes {"A?":"C","A":"x"}.
     */
    @JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "A?"
    )
    @JsonSubTypes(
        JsonSubTypes.Type(name = "A", value = NotifyAuthSuccessResponse.NotifyAuthSuccessResult::class),
        JsonSubTypes.Type(name = "C", value = NotifyAuthSuccessResponse.NotifyAuthSuccessError::class)
    )
    /**
     * The type field is marked JsonIgnore, so it never reaches the JSON. Each subtype fixes it in
     * its constructor, which lets code switch on it without type checks.
     */
    public sealed class NotifyAuthSuccessResponse(
        @JsonIgnore public val type: Type
    ) {
        public enum class Type {
            RESULT,
            ERROR
        }

        /**
         * This is a single shared instance with no fields, whose JSON carries only the type id
         * "A".
         */
        public object NotifyAuthSuccessResult : NotifyAuthSuccessResponse(Type.RESULT)

        @ConsistentCopyVisibility
        public data class NotifyAuthSuccessError private constructor(
          @get:JsonProperty("A") public val message: String?
        ) : NotifyAuthSuccessResponse(Type.ERROR) {
            /**
             * A null message is accepted, and invoke also defaults it to null.
             */
            public fun copySafe(message: String? = this.message): NotifyAuthSuccessError =
                copy(message)

            public companion object {
                @[JvmStatic JsonCreator]
                public fun fromJson(@JsonProperty("A") message: String?):
                        NotifyAuthSuccessError = NotifyAuthSuccessError(message)

                public operator fun invoke(message: String? = null):
                        NotifyAuthSuccessError = NotifyAuthSuccessError(message)
            }
        }
    }
}
