package com.lorretor.invitation.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
data class `InvitationProto$AcceptBrandInvitationRequest` private constructor(
    @get:JsonProperty("A") val token: String,
    @get:JsonProperty("D") val signup: Boolean,
    @get:JsonProperty("E") val location: String?,
    @get:JsonProperty("F") val expiringUserId: String?
) {
    fun copySafe(
        token: String = this.token,
        signup: Boolean = this.signup,
        location: String? = this.location,
        expiringUserId: String? = this.expiringUserId
    ): `InvitationProto$AcceptBrandInvitationRequest` = copy(token, signup, location, expiringUserId)

    // The token is left out of the text.
    override fun toString(): String {
        // The text starts with the simple class name, e.g.
        // "InvitationProto$AcceptBrandInvitationRequest{signup=false, location=null,
        // expiringUserId=null}".
        val builder = StringBuilder(`InvitationProto$AcceptBrandInvitationRequest`::class.java.simpleName)
        builder.append("{")
        builder.append("signup=" + signup + ", ")
        builder.append("location=" + location + ", ")
        builder.append("expiringUserId=" + expiringUserId)
        builder.append("}")
        return builder.toString()
    }

    companion object {
        /**
         * Jackson builds instances through this creator from the short keys "A", "D", "E" and "F".
         * The key "A" and a boolean "D" must be present for a valid object.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") token: String,
            @JsonProperty("D") signup: Boolean,
            @JsonProperty("E") location: String?,
            @JsonProperty("F") expiringUserId: String?
        ): `InvitationProto$AcceptBrandInvitationRequest` = `InvitationProto$AcceptBrandInvitationRequest`(
            token = token,
            signup = signup,
            location = location,
            expiringUserId = expiringUserId
        )

        /**
         * Lets Kotlin callers write the class name as a call. Only the token is required; signup
         * defaults to false and the other two fields to null.
         */
        operator fun invoke(
            token: String,
            signup: Boolean = false,
            location: String? = null,
            expiringUserId: String? = null
        ): `InvitationProto$AcceptBrandInvitationRequest` = `InvitationProto$AcceptBrandInvitationRequest`(
            token = token,
            signup = signup,
            location = location,
            expiringUserId = expiringUserId
        )
    }
}
