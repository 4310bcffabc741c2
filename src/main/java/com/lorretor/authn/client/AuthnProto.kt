/*
 * Defines the JSON messages for turning OAuth credentials into a link token: a request that holds
 * one OauthCredentials value and a response that holds OauthLinkTokenCredentials. Jackson writes
 * each property under a short letter key. It reads OauthCredentials polymorphically, picking the
 * subtype from a discriminator. Every data class hides its constructor. Callers build instances
 * through the companion invoke, Jackson through fromJson, and later changes go through copySafe,
 * so all three paths end in the same private constructor.
 */
package com.lorretor.authn.client

import com.lorretor.oauth.dto.OauthProto.OauthOrigin
import com.lorretor.oauth.dto.OauthProto.Platform
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

class AuthnProto {

  /**
   * ConsistentCopyVisibility makes the generated copy as private as the constructor, which leaves
   * copySafe as the only public way to derive a modified instance.
   */
  @ConsistentCopyVisibility
  data class CreateOauthLinkTokenRequest private constructor(
    @get:JsonProperty("A") val credentials: OauthCredentials
  ) {
    fun copySafe(credentials: OauthCredentials = this.credentials) =
        copy(credentials)

    companion object {
      // The "A" key here must match the getter's JsonProperty, or a serialized request would not
      // read back.
      @JsonCreator
      @JvmStatic
      fun fromJson(@JsonProperty("A") credentials: OauthCredentials): CreateOauthLinkTokenRequest {
        return CreateOauthLinkTokenRequest(credentials)
      }

      // Lets callers write CreateOauthLinkTokenRequest(credentials) as if the constructor were
      // public.
      operator fun invoke(credentials: OauthCredentials): CreateOauthLinkTokenRequest {
        return CreateOauthLinkTokenRequest(credentials)
      }
    }
  }

  @ConsistentCopyVisibility
  data class CreateOauthLinkTokenResponse private constructor(
    @get:JsonProperty("A") val credentials: AuthnCredentialsProto.OauthLinkTokenCredentials
  ) {
    /**
     * Default arguments keep each field unchanged unless it is named, so copySafe() alone returns
     * an equal copy.
     */
    fun copySafe(
        credentials: AuthnCredentialsProto.OauthLinkTokenCredentials = this.credentials
    ) = copy(credentials)

    companion object {
      @JsonCreator
      @JvmStatic
      fun fromJson(
          @JsonProperty("A") credentials: AuthnCredentialsProto.OauthLinkTokenCredentials
      ): CreateOauthLinkTokenResponse {
        return CreateOauthLinkTokenResponse(credentials)
      }

      operator fun invoke(
          credentials: AuthnCredentialsProto.OauthLinkTokenCredentials
      ): CreateOauthLinkTokenResponse {
        return CreateOauthLinkTokenResponse(credentials)
      }
    }
  }

  /**
   * The discriminator is written under the key "A?"; its value "A" selects OauthCodeCredentials
   * and "B" selects OauthAccessTokenCredentials, and an unlisted value cannot be mapped to a
   * subtype.
   */
  @JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.NAME, property = "A?")
  @JsonSubTypes(JsonSubTypes.Type(name = "A", value = OauthCredentials.OauthCodeCredentials::class), JsonSubTypes.Type(
      name = "B", value = OauthCredentials.OauthAccessTokenCredentials::class))
  /**
   * type is excluded from JSON so it does not duplicate the discriminator; Kotlin code can branch
   * on it without type checks.
   */
  sealed class OauthCredentials(@field:JsonIgnore val type: OauthCredentials.Type) {
    enum class Type {
      OAUTH_CODE, OAUTH_ACCESS_TOKEN;
    }

    @ConsistentCopyVisibility
    data class OauthCodeCredentials private constructor(
        @get:JsonProperty("U") val code: String,
        @get:JsonProperty("V") val platform: Platform,
        @get:JsonProperty("W") val origin: OauthOrigin
    ) : OauthCredentials(Type.OAUTH_CODE) {
      fun copySafe(
          code: String = this.code,
          platform: Platform = this.platform,
          origin: OauthOrigin = this.origin
      ) = copy(code, platform, origin)

      companion object {
        @JsonCreator
        @JvmStatic
        fun fromJson(
            @JsonProperty("U") code: String,
            @JsonProperty("V") platform: Platform,
            @JsonProperty("W") origin: OauthOrigin
        ): OauthCodeCredentials {
          return OauthCodeCredentials(code, platform, origin)
        }

        operator fun invoke(
            code: String,
            platform: Platform,
            origin: OauthOrigin
        ): OauthCodeCredentials {
          return OauthCodeCredentials(code, platform, origin)
        }
      }
    }

    /**
     * platform shares the "V" key with OauthCodeCredentials, so both subtypes store it under the
     * same name.
     */
    @ConsistentCopyVisibility
    data class OauthAccessTokenCredentials private constructor(
      @get:JsonProperty("V") val platform: Platform,
      @get:JsonProperty("e") val accessToken: String,
      @get:JsonProperty("f") val refreshToken: String?,
      @get:JsonProperty("g") val externalUserId: String?
    ) : OauthCredentials(Type.OAUTH_ACCESS_TOKEN) {
      fun copySafe(
          platform: Platform = this.platform,
          accessToken: String = this.accessToken,
          refreshToken: String? = this.refreshToken,
          externalUserId: String? = this.externalUserId
      ) = copy(platform, accessToken, refreshToken, externalUserId)

      // The tokens are left out of the string form.
      override fun toString(): String {
        // For example, with externalUserId absent this builds
        // "OauthAccessTokenCredentials{platform=<platform>, externalUserId=null}".
        return StringBuilder(OauthAccessTokenCredentials::class.java.simpleName).apply {
          append("{")
          append("platform" + "=" + platform + ", ")
          append("externalUserId" + "=" + externalUserId)
          append("}")
        }.toString()
      }

      companion object {
        @JsonCreator
        @JvmStatic
        fun fromJson(
          @JsonProperty("V") platform: Platform,
          @JsonProperty("e") accessToken: String,
          @JsonProperty("f") refreshToken: String?,
          @JsonProperty("g") externalUserId: String?
        ): OauthAccessTokenCredentials {
          return OauthAccessTokenCredentials(platform, accessToken, refreshToken, externalUserId)
        }

        /**
         * The two nullable fields default to null, so a caller holding only an access token can
         * pass just the platform and the token.
         */
        operator fun invoke(
          platform: Platform,
          accessToken: String,
          refreshToken: String? = null,
          externalUserId: String? = null
        ): OauthAccessTokenCredentials {
          return OauthAccessTokenCredentials(platform, accessToken, refreshToken, externalUserId)
        }
      }
    }
  }
}
