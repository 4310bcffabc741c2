package com.lorretor.invitation.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The constructor is private so instances come only from fromJson, invoke or copySafe;
 * ConsistentCopyVisibility keeps the generated copy equally private.
 */
@ConsistentCopyVisibility
public data class GetBrandInvitationResponse private constructor(
  @get:JsonProperty("A")
  public val invitation: BrandInvitation,
  @get:JsonProperty("B")
  public val brandJoinDomainRestricted: Boolean?,
) {
  public fun copySafe(
    invitation: BrandInvitation = this.invitation,
    brandJoinDomainRestricted: Boolean? = this.brandJoinDomainRestricted,
  ): GetBrandInvitationResponse = copy(invitation, brandJoinDomainRestricted)

  public companion object {
    @JsonCreator
    @JvmStatic
    public fun fromJson(
      @JsonProperty("A") invitation: BrandInvitation,
      @JsonProperty("B") brandJoinDomainRestricted: Boolean?,
    ): GetBrandInvitationResponse = GetBrandInvitationResponse(invitation, brandJoinDomainRestricted)

    // Code-side construction where brandJoinDomainRestricted may be left out and defaults to null.
    public operator fun invoke(
      invitation: BrandInvitation,
      brandJoinDomainRestricted: Boolean? = null,
    ): GetBrandInvitationResponse = GetBrandInvitationResponse(invitation, brandJoinDomainRestricted)
  }
}
