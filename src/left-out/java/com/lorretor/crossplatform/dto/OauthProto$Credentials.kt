package com.lorretor.crossplatform.dto

import com.lorretor.oauth.dto.OauthProto.Platform
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Jackson reads and writes the subtype from a "type" property, using the names listed below; a new
 * subclass needs an entry here or it cannot be read back.
 */
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes(
  JsonSubTypes.Type(
    name = "OAUTH_LINK_TOKEN",
    value = `OauthProto$Credentials`.OauthLinkTokenCredentials::class
  ),
  JsonSubTypes.Type(
    name = "OAUTH_ACCESS_TOKEN",
    value = `OauthProto$Credentials`.OauthAccessTokenCredentials::class
  ),
  JsonSubTypes.Type(
    name = "OAUTH_ID_TOKEN",
    value = `OauthProto$Credentials`.OauthIdTokenCredentials::class
  ),
  JsonSubTypes.Type(
    name = "HUAWEI_ONE_TAP",
    value = `OauthProto$Credentials`.HuaweiOneTapCredentials::class
  )
)

/**
 * The private constructor keeps the subclasses below the only kinds of credentials, so a when over
 * them needs no else branch.
 */
sealed class `OauthProto$Credentials` private constructor(
  @JsonIgnore val type: Type
) {

  /**
   * Each constant matches the JSON subtype name of its class, but Jackson uses the annotation
   * names, not this enum.
   */
  enum class Type {
    OAUTH_LINK_TOKEN,
    OAUTH_ACCESS_TOKEN,
    OAUTH_ID_TOKEN,
    HUAWEI_ONE_TAP
  }

  @ConsistentCopyVisibility
  data class OauthLinkTokenCredentials private constructor(
    @get:JsonProperty("token") val token: String
  ) : `OauthProto$Credentials`(Type.OAUTH_LINK_TOKEN) {

    /**
     * Goes through the private copy, so callers can change fields without the generated copy being
     * exposed.
     */
    fun copySafe(token: String = this.token): OauthLinkTokenCredentials = copy(token)

    companion object {

      // Jackson builds instances through this factory because the constructor is private; a
      // missing "token" fails since the parameter is non-null.
      @JsonCreator
      @JvmStatic
      fun fromJson(@JsonProperty("token") token: String): OauthLinkTokenCredentials =
        OauthLinkTokenCredentials(token)

      operator fun invoke(token: String): OauthLinkTokenCredentials = OauthLinkTokenCredentials(token)
    }
  }

  @ConsistentCopyVisibility
  data class OauthAccessTokenCredentials private constructor(
    @get:JsonProperty("platform") val platform: Platform,
    @get:JsonProperty("accessToken") val accessToken: String,
    @get:JsonProperty("refreshToken") val refreshToken: String?,
    @get:JsonProperty("externalUserId") val externalUserId: String?
  ) : `OauthProto$Credentials`(Type.OAUTH_ACCESS_TOKEN) {

    fun copySafe(
      platform: Platform = this.platform,
      accessToken: String = this.accessToken,
      refreshToken: String? = this.refreshToken,
      externalUserId: String? = this.externalUserId
    ): OauthAccessTokenCredentials = copy(platform, accessToken, refreshToken, externalUserId)

    companion object {

      // refreshToken and externalUserId may be absent and arrive as null; platform and accessToken
      // are required.
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("platform") platform: Platform,
        @JsonProperty("accessToken") accessToken: String,
        @JsonProperty("refreshToken") refreshToken: String?,
        @JsonProperty("externalUserId") externalUserId: String?
      ): OauthAccessTokenCredentials = OauthAccessTokenCredentials(platform, accessToken, refreshToken, externalUserId)

      // Kotlin callers can leave out the optional tokens, which then default to null.
      operator fun invoke(
        platform: Platform,
        accessToken: String,
        refreshToken: String? = null,
        externalUserId: String? = null
      ): OauthAccessTokenCredentials = OauthAccessTokenCredentials(platform, accessToken, refreshToken, externalUserId)
    }
  }

  @ConsistentCopyVisibility
  data class OauthIdTokenCredentials private constructor(
    @get:JsonProperty("platform") val platform: Platform,
    @get:JsonProperty("token") val token: String
  ) : `OauthProto$Credentials`(Type.OAUTH_ID_TOKEN) {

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
   * Only the authorization code is required; the ID token may be missing.
   */
  @ConsistentCopyVisibility
  data class HuaweiOneTapCredentials private constructor(
    @get:JsonProperty("authorizationCode") val authorizationCode: String,
    @get:JsonProperty("idToken") val idToken: String?
  ) : `OauthProto$Credentials`(Type.HUAWEI_ONE_TAP) {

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
