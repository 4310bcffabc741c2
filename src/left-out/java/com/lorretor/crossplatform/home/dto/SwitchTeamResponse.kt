package com.lorretor.crossplatform.home.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The JSON discriminator property "A?" selects the subtype: "A" decodes to SwitchTeamResult and
 * "B" decodes to SwitchTeamError.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
@JsonSubTypes(
    value = [
        JsonSubTypes.Type(value = SwitchTeamResponse.SwitchTeamResult::class, name = "A"),
        JsonSubTypes.Type(value = SwitchTeamResponse.SwitchTeamError::class, name = "B")
    ]
)
/**
 * The type field is excluded from JSON, so only the discriminator property tells the two subtypes
 * apart on the wire.
 */
sealed class SwitchTeamResponse(@field:JsonIgnore val type: Type) {

    object SwitchTeamResult : SwitchTeamResponse(Type.RESULT)

    @ConsistentCopyVisibility
    data class SwitchTeamError private constructor(
        @get:JsonProperty("A") val code: SessionErrorCode,
        @get:JsonProperty("B") val message: String
    ) : SwitchTeamResponse(Type.ERROR) {

        /**
         * Because the constructor is private, copySafe is the public way to change a field; it
         * keeps the current value for each omitted argument.
         */
        fun copySafe(code: SessionErrorCode = this.code, message: String = this.message): SwitchTeamError =
            copy(code, message)

        companion object {
            // Jackson builds errors through this factory, which needs both "A" and "B" because the
            // constructor is private.
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("A") code: SessionErrorCode,
                @JsonProperty("B") message: String
            ): SwitchTeamError = SwitchTeamError(code, message)

            operator fun invoke(code: SessionErrorCode, message: String): SwitchTeamError =
                SwitchTeamError(code, message)
        }
    }

    enum class Type {
        RESULT,
        ERROR
    }
}
