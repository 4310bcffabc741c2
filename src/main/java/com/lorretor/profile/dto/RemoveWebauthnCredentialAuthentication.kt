package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
data class RemoveWebauthnCredentialAuthentication private constructor(@get:JsonProperty("A") val code: String, @get:JsonProperty("B") val token: String) {
    companion object {
        @JsonCreator
        @JvmStatic
        fun fromJson(@JsonProperty("A") code: String, @JsonProperty("B") token: String) = RemoveWebauthnCredentialAuthentication(code, token)

        operator fun invoke(code: String, token: String) = RemoveWebauthnCredentialAuthentication(code, token)
    }

    /**
     * Same defaults as copy; it returns a new instance and leaves this one unchanged.
     */
    fun copySafe(code: String = this.code, token: String = this.token): RemoveWebauthnCredentialAuthentication = copy(code, token)

    // Field values are kept out of the string form.
    override fun toString(): String = super.toString()
}
