package com.lorretor.media.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
data class MediaAccessToken
/**
 * expiry is a Long whose unit is not fixed by this class.
 */
private constructor(
  @get:JsonProperty("token") val token: String,
  @get:JsonProperty("expiry") val expiry: Long
) {
  companion object {
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("token") token: String,
      @JsonProperty("expiry") expiry: Long
    ): MediaAccessToken = MediaAccessToken(token, expiry)

    operator fun invoke(
      token: String,
      expiry: Long
    ): MediaAccessToken = MediaAccessToken(token, expiry)
  }

  // The token itself is left out of the string form.
  override fun toString(): String = StringBuilder(MediaAccessToken::class.java.simpleName).apply {
      // Only expiry is written, so logging this object leaves the token out.
      append("{")
      append("expiry=$expiry")
      append("}")
    }.toString()

  fun copySafe(
    token: String = this.token,
    expiry: Long = this.expiry
  ): MediaAccessToken = copy(
      token,
      expiry
  )
}
