/*
 * Holds an owner id, an optional name id and two role maps keyed by string, written to JSON under
 * the keys A to D. Because the constructor is private, instances come from the companion's invoke,
 * from Jackson through fromJson, or from copySafe; each path yields maps that are never null.
 */
package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.lorretor.invitation.dto.InvitationProto.BrandUserRole
import com.lorretor.profile.dto.ProfileProto.GroupMembership.GroupRole

/**
 * This annotation makes the generated copy private like the constructor, so code outside the class
 * uses copySafe instead.
 */
@ConsistentCopyVisibility
data class DomainCaptureRequest private constructor(
  @get:JsonProperty("A")
  val ownerId: String,
  @get:JsonProperty("B")
  val nameId: String?,
  @get:JsonProperty("C")
  val brandUserRoles: Map<String, BrandUserRole>,
  @get:JsonProperty("D")
  val groupUserRoles: Map<String, GroupRole>,
) {
  /**
   * Each argument defaults to the current value, so only the named arguments change in the result.
   */
  fun copySafe(
    ownerId: String = this.ownerId,
    nameId: String? = this.nameId,
    brandUserRoles: Map<String, BrandUserRole> = this.brandUserRoles,
    groupUserRoles: Map<String, GroupRole> = this.groupUserRoles,
  ): DomainCaptureRequest = copy(ownerId, nameId, brandUserRoles, groupUserRoles)

  // nameId is not part of the string form
  override fun toString(): String =
    StringBuilder(DomainCaptureRequest::class.java.simpleName)
      .append("{")
      .append("ownerId=" + ownerId)
      .append(", ")
      .append("brandUserRoles=" + brandUserRoles)
      .append(", ")
      .append("groupUserRoles=" + groupUserRoles)
      .append("}")
      .toString()

  companion object {
    operator fun invoke(
      ownerId: String,
      nameId: String? = null,
      brandUserRoles: Map<String, BrandUserRole> = emptyMap(),
      groupUserRoles: Map<String, GroupRole> = emptyMap(),
    ): DomainCaptureRequest = DomainCaptureRequest(ownerId, nameId, brandUserRoles, groupUserRoles)

    // When C or D is null in the JSON, it becomes an empty map, which keeps both map properties
    // non-null.
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A") ownerId: String,
      @JsonProperty("B") nameId: String?,
      @JsonProperty("C") brandUserRoles: Map<String, BrandUserRole>?,
      @JsonProperty("D") groupUserRoles: Map<String, GroupRole>?,
    ): DomainCaptureRequest =
      DomainCaptureRequest(
        ownerId,
        nameId,
        brandUserRoles ?: emptyMap(),
        groupUserRoles ?: emptyMap(),
      )
  }
}
