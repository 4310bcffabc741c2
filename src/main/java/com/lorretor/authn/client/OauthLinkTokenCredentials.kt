/*
 * Pairs an OAuth link token with its platform in a value with read-only fields, nested in
 * AuthnCredentialsProto. Jackson builds it through fromJson and Kotlin callers through the
 * companion invoke, and both reach the private constructor.
 */
package com.lorretor.authn.client

import com.lorretor.oauth.dto.OauthProto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class AuthnCredentialsProto {

data class OauthLinkTokenCredentials private constructor(
  @get:JsonProperty("token") val token: String,
  @get:JsonProperty("platform") val platform: OauthProto.Platform
) {

  companion object {
    /**
     * Jackson calls this when reading JSON, mapping the "token" and "platform" keys to the same
     * names the getters write.
     */
    @JvmStatic
    @JsonCreator
    fun fromJson(@JsonProperty("token") token: String,
                 @JsonProperty("platform") platform: OauthProto.Platform): OauthLinkTokenCredentials {
      return OauthLinkTokenCredentials(
        token = token,
        platform = platform
      )
    }

    /**
     * Lets callers write OauthLinkTokenCredentials(token, platform) even though the constructor is
     * private.
     */
    operator fun invoke(token: String, platform: OauthProto.Platform): OauthLinkTokenCredentials {
      return OauthLinkTokenCredentials(
        token = token,
        platform = platform
      )
    }
  }

  /**
   * Fields left unnamed keep their current values.
   */
  fun copySafe(token: String = this.token, platform: OauthProto.Platform = this.platform): OauthLinkTokenCredentials {
    return copy(
      token = token,
      platform = platform
    )
  }

  // The token is left out of the string form.
  override fun toString(): String {
    // Gives the form OauthLinkTokenCredentials{platform=...}.
    val string = StringBuilder(OauthLinkTokenCredentials::class.java.simpleName)
        .append("{")
        .append("platform=${platform}")
        .append("}")

    return string.toString()
  }
}
}
