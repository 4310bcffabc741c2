/*
 * Holds the data for an SSO link request and controls how instances are built. Jackson
 * deserializes through fromJson, which turns missing role maps into empty maps, while Kotlin
 * callers use invoke with defaults. The constructor is private and ConsistentCopyVisibility keeps
 * the generated copy private too, so copySafe is the public way to change fields. The getters and
 * fromJson parameters share the same single-letter JSON keys.
 */
package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.lorretor.invitation.dto.InvitationProto.BrandUserRole
import com.lorretor.profile.dto.ProfileProto.GroupMembership

@ConsistentCopyVisibility
data class SsoLinkingRequest private constructor(@get:JsonProperty("C") val nameId: String, @get:JsonProperty("E") val idpId: String, @get:JsonProperty("F") val organizationName: String?, @get:JsonProperty("B") val brandUserRoles: Map<String, BrandUserRole>, @get:JsonProperty("D") val groupUserRoles: Map<String, GroupMembership.GroupRole>) {
    companion object {
        /**
         * Only the two map parameters are defaulted: absent or null "B" and "D" become empty maps.
         * For example, {"C":"x","E":"y"} yields two empty maps and a null organizationName.
         */
        @JsonCreator
        @JvmStatic
        fun fromJson(@JsonProperty("C") nameId: String, @JsonProperty("E") idpId: String, @JsonProperty("F") organizationName: String?, @JsonProperty("B") brandUserRoles: Map<String, BrandUserRole>?, @JsonProperty("D") groupUserRoles: Map<String, GroupMembership.GroupRole>?) = SsoLinkingRequest(nameId, idpId, organizationName, brandUserRoles ?: mapOf(), groupUserRoles ?: mapOf())

        /**
         * Lets callers write SsoLinkingRequest(nameId, idpId) despite the private constructor;
         * unlike fromJson, its maps cannot be null.
         */
        operator fun invoke(nameId: String, idpId: String, organizationName: String? = null, brandUserRoles: Map<String, BrandUserRole> = mapOf(), groupUserRoles: Map<String, GroupMembership.GroupRole> = mapOf()) = SsoLinkingRequest(nameId, idpId, organizationName, brandUserRoles, groupUserRoles)
    }

    /**
     * Delegates to the private copy, and any argument left out keeps the current value.
     */
    fun copySafe(nameId: String = this.nameId, idpId: String = this.idpId, organizationName: String? = this.organizationName, brandUserRoles: Map<String, BrandUserRole> = this.brandUserRoles, groupUserRoles: Map<String, GroupMembership.GroupRole> = this.groupUserRoles): SsoLinkingRequest = copy(nameId, idpId, organizationName, brandUserRoles, groupUserRoles)

    // nameId is left out of the string form.
    override fun toString(): String {
        // Starts from the simple class name, so the output reads like
        // "SsoLinkingRequest{idpId=..., groupUserRoles={...}}".
        val builder = StringBuilder(SsoLinkingRequest::class.java.simpleName)
        builder.append("{")
        builder.append("idpId=").append(idpId).append(", ")
        builder.append("organizationName=").append(organizationName).append(", ")
        builder.append("brandUserRoles=").append(brandUserRoles).append(", ")
        return builder.append("groupUserRoles=" + groupUserRoles).append("}").toString()
    }
}
