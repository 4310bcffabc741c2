package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
data class RemoveWebauthnCredential private constructor(@get:JsonProperty("A") val id: String, @get:JsonProperty("B") val auth: RemoveWebauthnCredentialAuthentication) {

    fun copySafe(id: String = this.id, auth: RemoveWebauthnCredentialAuthentication = this.auth): RemoveWebauthnCredential =
        copy(id, auth)

    /**
     * Unlike the other detail classes, this string form prints both fields, including id and
     * auth's own toString.
     */
    override fun toString(): String {
        return "RemoveWebauthnCredential(" +
                "id=$id, " +
                "auth=$auth" +
                ")"
    }

    companion object {

        /**
         * Jackson builds instances here from keys "A" and "B"; auth is deserialized as
         * RemoveWebauthnCredentialAuthentication.
         */
        @JsonCreator
        @JvmStatic
        fun fromJson(@JsonProperty("A") id: String, @JsonProperty("B") auth: RemoveWebauthnCredentialAuthentication): RemoveWebauthnCredential =
            RemoveWebauthnCredential(id, auth)

        /**
         * Calling RemoveWebauthnCredential(id, auth) resolves here, because the constructor is
         * private.
         */
        operator fun invoke(id: String, auth: RemoveWebauthnCredentialAuthentication): RemoveWebauthnCredential =
            RemoveWebauthnCredential(id, auth)
    }
}
