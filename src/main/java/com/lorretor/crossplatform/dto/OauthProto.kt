/*
 * Defines the JSON messages for asking a platform for OAuth permissions: a request with an
 * authorize URL, a platform and a list of permissions, and a response that is a result carrying
 * credentials, a denial or an error. The two sealed hierarchies are polymorphic through Jackson,
 * which writes and reads a "type" property whose value picks the concrete subclass. Every data
 * class has a private constructor, so code builds instances through the companion invoke, Jackson
 * builds them through the fromJson creator, and changes go through copySafe. In JSON, permission
 * lists that are missing or null become empty lists.
 */
package com.lorretor.crossplatform.dto
import com.lorretor.oauth.dto.OauthProto.Platform
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.lorretor.oauth.dto.OauthProto.Permission

/**
 * Serves only as a namespace for the nested message types and has no state of its own.
 */
class OauthProto {

/**
 * Carried by RequestPermissionsError.code, so each constant name is also a value that can appear
 * in JSON.
 */
enum class RequestPermissionsErrorCode {
  NO_NETWORK_CONNECTION_ERROR,
  OAUTH_SERVER_NOT_FOUND,
  UNKNOWN_PLATFORM_ERROR,
  UNKNOWN_REQUEST_PERMISSIONS_ERROR
}

/**
 * Jackson takes the discriminator value from these names, not from the Type enum, so adding a
 * credentials subclass needs an entry here as well as a matching Type constant.
 */
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes(
  JsonSubTypes.Type(
    name = "OAUTH_LINK_TOKEN",
    value = Credentials.OauthLinkTokenCredentials::class
  ),
  JsonSubTypes.Type(
    name = "OAUTH_ACCESS_TOKEN",
    value = Credentials.OauthAccessTokenCredentials::class
  ),
  JsonSubTypes.Type(
    name = "OAUTH_ID_TOKEN",
    value = Credentials.OauthIdTokenCredentials::class
  ),
  JsonSubTypes.Type(
    name = "HUAWEI_ONE_TAP",
    value = Credentials.HuaweiOneTapCredentials::class
  )
)

/**
 * The type field is ignored by Jackson so the discriminator is not written twice, and the private
 * constructor lets only the nested subclasses extend this class.
 */
sealed class Credentials private constructor(
  @JsonIgnore val type: Type
) {

  enum class Type {
    OAUTH_LINK_TOKEN,
    OAUTH_ACCESS_TOKEN,
    OAUTH_ID_TOKEN,
    HUAWEI_ONE_TAP
  }

  /**
   * ConsistentCopyVisibility makes the generated copy as private as the constructor, so copySafe
   * is the public way to derive a changed instance.
   */
  @ConsistentCopyVisibility
  data class OauthLinkTokenCredentials private constructor(
    @get:JsonProperty("token") val token: String
  ) : Credentials(Type.OAUTH_LINK_TOKEN) {

    fun copySafe(token: String = this.token): OauthLinkTokenCredentials = copy(token)

    companion object {

      // Jackson resolves the subtype from "type" first and then calls this creator with the
      // remaining properties, for example {"type":"OAUTH_LINK_TOKEN","token":"abc"}.
      @JsonCreator
      @JvmStatic
      fun fromJson(@JsonProperty("token") token: String): OauthLinkTokenCredentials =
        OauthLinkTokenCredentials(token)

      // Lets callers write OauthLinkTokenCredentials(token) even though the constructor is
      // private.
      operator fun invoke(token: String): OauthLinkTokenCredentials = OauthLinkTokenCredentials(token)
    }
  }

  /**
   * Only platform and accessToken are required, and a refresh token or external user id left out
   * of the JSON arrives here as null.
   */
  @ConsistentCopyVisibility
  data class OauthAccessTokenCredentials private constructor(
    @get:JsonProperty("platform") val platform: Platform,
    @get:JsonProperty("accessToken") val accessToken: String,
    @get:JsonProperty("refreshToken") val refreshToken: String?,
    @get:JsonProperty("externalUserId") val externalUserId: String?
  ) : Credentials(Type.OAUTH_ACCESS_TOKEN) {

    fun copySafe(
      platform: Platform = this.platform,
      accessToken: String = this.accessToken,
      refreshToken: String? = this.refreshToken,
      externalUserId: String? = this.externalUserId
    ): OauthAccessTokenCredentials = copy(platform, accessToken, refreshToken, externalUserId)

    companion object {

      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("platform") platform: Platform,
        @JsonProperty("accessToken") accessToken: String,
        @JsonProperty("refreshToken") refreshToken: String?,
        @JsonProperty("externalUserId") externalUserId: String?
      ): OauthAccessTokenCredentials = OauthAccessTokenCredentials(platform, accessToken, refreshToken, externalUserId)

      // Both optional values default to null, so invoke(platform, token) builds credentials with
      // no refresh token and no external user id.
      operator fun invoke(
        platform: Platform,
        accessToken: String,
        refreshToken: String? = null,
        externalUserId: String? = null
      ): OauthAccessTokenCredentials = OauthAccessTokenCredentials(platform, accessToken, refreshToken, externalUserId)
    }
  }

  /**
   * Pairs an ID token with the platform that issued it.
   */
  @ConsistentCopyVisibility
  data class OauthIdTokenCredentials private constructor(
    @get:JsonProperty("platform") val platform: Platform,
    @get:JsonProperty("token") val token: String
  ) : Credentials(Type.OAUTH_ID_TOKEN) {

    fun copySafe(platform: Platform = this.platform, token: String = this.token): OauthIdTokenCredentials =
      copy(platform, token)

    companion object {

      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("platform") platform: Platform,
        @JsonProperty("token") token: String
      ): OauthIdTokenCredentials = OauthIdTokenCredentials(platform, token)

      operator fun invoke(platform: Platform, token: String): OauthIdTokenCredentials =
        OauthIdTokenCredentials(platform, token)
    }
  }

  /**
   * The authorization code is required, while idToken may be null.
   */
  @ConsistentCopyVisibility
  data class HuaweiOneTapCredentials private constructor(
    @get:JsonProperty("authorizationCode") val authorizationCode: String,
    @get:JsonProperty("idToken") val idToken: String?
  ) : Credentials(Type.HUAWEI_ONE_TAP) {

    fun copySafe(
      authorizationCode: String = this.authorizationCode,
      idToken: String? = this.idToken
    ): HuaweiOneTapCredentials = copy(authorizationCode, idToken)

    companion object {

      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("authorizationCode") authorizationCode: String,
        @JsonProperty("idToken") idToken: String?
      ): HuaweiOneTapCredentials = HuaweiOneTapCredentials(authorizationCode, idToken)

      operator fun invoke(authorizationCode: String, idToken: String? = null): HuaweiOneTapCredentials =
        HuaweiOneTapCredentials(authorizationCode, idToken)
    }
  }
}

/**
 * Stands outside any sealed hierarchy, so its JSON carries no "type" property.
 */
@ConsistentCopyVisibility
public data class RequestPermissionsRequest private constructor(
  @get:JsonProperty("authorizeUrl") val authorizeUrl: String,
  @get:JsonProperty("platform") val platform: Platform,
  @get:JsonProperty("permissions") val permissions: List<Permission>
) {

  /**
   * Each argument defaults to the current value, so copySafe(permissions = emptyList()) keeps the
   * URL and platform and only replaces the list.
   */
  public fun copySafe(
    authorizeUrl: String = this.authorizeUrl,
    platform: Platform = this.platform,
    permissions: List<Permission> = this.permissions
  ): RequestPermissionsRequest = copy(authorizeUrl, platform, permissions)

  // Printed under the short message name rather than the JVM class name.
  override fun toString(): String =
    "RequestPermissionsRequest(authorizeUrl=$authorizeUrl, platform=$platform, permissions=$permissions)"

  public companion object {

    /**
     * A null or missing permissions list becomes an empty list, while authorizeUrl and platform
     * are non-null Kotlin types, so JSON without them fails instead of producing a request.
     */
    @JsonCreator
    @JvmStatic
    public fun fromJson(
      @JsonProperty("authorizeUrl") authorizeUrl: String,
      @JsonProperty("platform") platform: Platform,
      @JsonProperty("permissions") permissions: List<Permission>?
    ): RequestPermissionsRequest =
      RequestPermissionsRequest(authorizeUrl, platform, permissions ?: emptyList())

    /**
     * Permissions default to an empty list, which matches what fromJson produces when the list is
     * absent.
     */
    public operator fun invoke(
      authorizeUrl: String,
      platform: Platform,
      permissions: List<Permission> = emptyList()
    ): RequestPermissionsRequest = RequestPermissionsRequest(authorizeUrl, platform, permissions)
  }
}

/**
 * This discriminator works like the one on Credentials, so a result holds two "type" properties at
 * different nesting levels, one for the response and one inside credentials.
 */
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes(
  JsonSubTypes.Type(
    name = "RESULT",
    value = RequestPermissionsResponse.RequestPermissionsResult::class
  ),
  JsonSubTypes.Type(
    name = "DENIAL",
    value = RequestPermissionsResponse.RequestPermissionsDenial::class
  ),
  JsonSubTypes.Type(
    name = "ERROR",
    value = RequestPermissionsResponse.RequestPermissionsError::class
  )
)
/**
 * Callers can branch on the subclass or on the ignored type field, and both always agree because
 * each subclass passes a fixed Type.
 */
sealed class RequestPermissionsResponse private constructor(@JsonIgnore val type: Type) {

  enum class Type {
    RESULT,
    DENIAL,
    ERROR
  }

  /**
   * hashedUserId is nullable, and the two permission lists are never null once an instance is
   * built.
   */
  @ConsistentCopyVisibility
  data class RequestPermissionsResult private constructor(
    @get:JsonProperty("credentials") val credentials: Credentials,
    @get:JsonProperty("grantedPermissions") val grantedPermissions: List<Permission>,
    @get:JsonProperty("deniedPermissions") val deniedPermissions: List<Permission>,
    @get:JsonProperty("hashedUserId") val hashedUserId: String?

  ) : RequestPermissionsResponse(Type.RESULT) {

    fun copySafe(
      credentials: Credentials = this.credentials,
      grantedPermissions: List<Permission> = this.grantedPermissions,
      deniedPermissions: List<Permission> = this.deniedPermissions,
      hashedUserId: String? = this.hashedUserId
    ): RequestPermissionsResult = copy(credentials, grantedPermissions, deniedPermissions, hashedUserId)

    companion object {

      // {"type":"RESULT","credentials":{"type":"OAUTH_ID_TOKEN","platform":…,"token":"t"}} with no
      // list fields yields empty granted and denied lists, and the nested credentials are resolved
      // through their own type property.
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("credentials") credentials: Credentials,
        @JsonProperty("grantedPermissions") grantedPermissions: List<Permission>?,
        @JsonProperty("deniedPermissions") deniedPermissions: List<Permission>?,
        @JsonProperty("hashedUserId") hashedUserId: String?
      ): RequestPermissionsResult = RequestPermissionsResult(
        credentials,
        grantedPermissions ?: emptyList(),
        deniedPermissions ?: emptyList(),
        hashedUserId
      )

      // Only credentials is required, and the lists default to empty while hashedUserId defaults
      // to null.
      operator fun invoke(
        credentials: Credentials,
        grantedPermissions: List<Permission> = emptyList(),
        deniedPermissions: List<Permission> = emptyList(),
        hashedUserId: String? = null
      ): RequestPermissionsResult = RequestPermissionsResult(credentials, grantedPermissions, deniedPermissions, hashedUserId)
    }
  }

  /**
   * Carries no data beyond its type, so it is a single object and not a data class.
   */
  object RequestPermissionsDenial : RequestPermissionsResponse(Type.DENIAL)

  /**
   * Pairs a machine-readable code with a message, and both are required.
   */
  @ConsistentCopyVisibility
  data class RequestPermissionsError private constructor(
    @get:JsonProperty("code") val code: RequestPermissionsErrorCode,
    @get:JsonProperty("message") val message: String
  ) : RequestPermissionsResponse(Type.ERROR) {

    fun copySafe(
      code: RequestPermissionsErrorCode = this.code,
      message: String = this.message
    ): RequestPermissionsError = copy(code, message)

    companion object {

      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("code") code: RequestPermissionsErrorCode,
        @JsonProperty("message") message: String
      ): RequestPermissionsError = RequestPermissionsError(code, message)

      // Gives code outside this class a public way to build an error despite the private
      // constructor.
      operator fun invoke(code: RequestPermissionsErrorCode, message: String): RequestPermissionsError =
        RequestPermissionsError(code, message)
    }
  }
}
}
