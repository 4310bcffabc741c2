package com.lorretor.invitation.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Private constructor means callers build instances through fromJson or invoke, and the visibility
 * annotation keeps the generated copy equally private.
 */
@ConsistentCopyVisibility
data class AcceptGroupInvitationRequest private constructor(
    @get:JsonProperty(value = "A")
    val token: String
) {
    /**
     * Public route to a modified copy, since the generated copy shares the private constructor's
     * visibility.
     */
    fun copySafe(token: String = this.token): AcceptGroupInvitationRequest =
        copy(token = token)

    // Deliberately keeps the default object representation so the token is not printed
    override fun toString(): String = super.toString()

    companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty(value = "A")
            token: String
        ): AcceptGroupInvitationRequest =
            com.lorretor.invitation.dto.AcceptGroupInvitationRequest(
                token = token
            )

        // Lets callers write AcceptGroupInvitationRequest(token) even though the constructor is
        // private.
        operator fun invoke(token: String): AcceptGroupInvitationRequest =
            com.lorretor.invitation.dto.AcceptGroupInvitationRequest(
                token = token
            )
    }
}
