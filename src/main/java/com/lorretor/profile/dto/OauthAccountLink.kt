/*
 * Models an account's link to an OAuth platform, holding a token container and an optional pkce
 * value, serialized under the keys A, B and C. The constructor is private, so instances come from
 * the companion factories.
 */
package com.lorretor.profile.dto

import com.lorretor.oauth.dto.OauthProto.Platform
import com.lorretor.oauth.dto.OauthProto.TokenContainer
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Keeps the generated copy as private as the constructor, so copySafe is the only way outside code
 * can derive a changed instance.
 */
@ConsistentCopyVisibility
data class OauthAccountLink private constructor(
  @get:JsonProperty("A")
  val platform: Platform,
  @get:JsonProperty("B")
  val tokenContainer: TokenContainer,
  @get:JsonProperty("C")
  val pkce: String?
) {
  fun copySafe(
    platform: Platform = this.platform,
    tokenContainer: TokenContainer = this.tokenContainer,
    pkce: String? = this.pkce
  ): OauthAccountLink = copy(
    platform = platform,
    tokenContainer = tokenContainer,
    pkce = pkce
  )

  // pkce is left out of the string form
  override fun toString(): String = StringBuilder(this::class.java.simpleName).append("{")
    .append("platform=" + platform)
    .append(", ").append("tokenContainer=" + tokenContainer)
    .append("}").toString()

  companion object {
    // Jackson builds instances through this creator, reading the keys A, B and C that the getters
    // write, so a serialized link reads back.
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A") platform: Platform,
      @JsonProperty("B") tokenContainer: TokenContainer,
      @JsonProperty("C") pkce: String?
    ): OauthAccountLink = OauthAccountLink(
      platform = platform,
      tokenContainer = tokenContainer,
      pkce = pkce
    )

    // Lets callers write OauthAccountLink(platform, tokenContainer) despite the private
    // constructor, with pkce defaulting to null.
    operator fun invoke(
      platform: Platform,
      tokenContainer: TokenContainer,
      pkce: String? = null
    ): OauthAccountLink = OauthAccountLink(
      platform = platform,
      tokenContainer = tokenContainer,
      pkce = pkce
    )
  }
}
