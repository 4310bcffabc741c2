package com.lorretor.invitation.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * JSON keys are the letters A to D, so reordering properties is harmless but renaming a key breaks
 * the wire format.
 */
@ConsistentCopyVisibility
public data class GetGroupInvitationResponse private constructor(
  @get:JsonProperty("A")
  public val invitation: GroupInvitation,
  @get:JsonProperty("B")
  public val groupInfo: GroupInfo,
  @get:JsonProperty("C")
  public val brandRole: BrandUserRole?,
  @get:JsonProperty("D")
  public val brandJoinDomainRestricted: Boolean?,
) {
  public fun copySafe(
    invitation: GroupInvitation = this.invitation,
    groupInfo: GroupInfo = this.groupInfo,
    brandRole: BrandUserRole? = this.brandRole,
    brandJoinDomainRestricted: Boolean? = this.brandJoinDomainRestricted,
  ): GetGroupInvitationResponse = copy(invitation, groupInfo, brandRole, brandJoinDomainRestricted)

  public companion object {
    // Deserialization requires invitation and groupInfo as non-null; brandRole and
    // brandJoinDomainRestricted accept null when absent.
    @JsonCreator
    @JvmStatic
    public fun fromJson(
      @JsonProperty("A") invitation: GroupInvitation,
      @JsonProperty("B") groupInfo: GroupInfo,
      @JsonProperty("C") brandRole: BrandUserRole?,
      @JsonProperty("D") brandJoinDomainRestricted: Boolean?,
    ): GetGroupInvitationResponse =
      GetGroupInvitationResponse(invitation, groupInfo, brandRole, brandJoinDomainRestricted)

    // Only the two nullable fields default to null, so callers must always supply invitation and
    // groupInfo.
    public operator fun invoke(
      invitation: GroupInvitation,
      groupInfo: GroupInfo,
      brandRole: BrandUserRole? = null,
      brandJoinDomainRestricted: Boolean? = null,
    ): GetGroupInvitationResponse =
      GetGroupInvitationResponse(invitation, groupInfo, brandRole, brandJoinDomainRestricted)
  }
}
