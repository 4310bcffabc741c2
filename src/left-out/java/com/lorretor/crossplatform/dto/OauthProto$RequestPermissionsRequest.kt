package com.lorretor.crossplatform.dto

import com.lorretor.oauth.dto.OauthProto.Permission
import com.lorretor.oauth.dto.OauthProto.Platform
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The private constructor forces creation through fromJson or invoke, so permissions is never
 * null.
 */
@ConsistentCopyVisibility
public data class `OauthProto$RequestPermissionsRequest` private constructor(
  @get:JsonProperty("authorizeUrl") val authorizeUrl: String,
  @get:JsonProperty("platform") val platform: Platform,
  @get:JsonProperty("permissions") val permissions: List<Permission>
) {

  public fun copySafe(
    authorizeUrl: String = this.authorizeUrl,
    platform: Platform = this.platform,
    permissions: List<Permission> = this.permissions
  ): `OauthProto$RequestPermissionsRequest` = copy(authorizeUrl, platform, permissions)

  // Printed under the short message name rather than the JVM class name.
  override fun toString(): String =
    "RequestPermissionsRequest(authorizeUrl=$authorizeUrl, platform=$platform, permissions=$permissions)"

  public companion object {

    /**
     * A missing or null "permissions" becomes an empty list, so readers need no null check.
     */
    @JsonCreator
    @JvmStatic
    public fun fromJson(
      @JsonProperty("authorizeUrl") authorizeUrl: String,
      @JsonProperty("platform") platform: Platform,
      @JsonProperty("permissions") permissions: List<Permission>?
    ): `OauthProto$RequestPermissionsRequest` =
      `OauthProto$RequestPermissionsRequest`(authorizeUrl, platform, permissions ?: emptyList())

    /**
     * Permissions default to empty, the same result as leaving them out of the JSON.
     */
    public operator fun invoke(
      authorizeUrl: String,
      platform: Platform,
      permissions: List<Permission> = emptyList()
    ): `OauthProto$RequestPermissionsRequest` = `OauthProto$RequestPermissionsRequest`(authorizeUrl, platform, permissions)
  }
}
