package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only invoke and fromJson create instances; copySafe stands in for the private copy.
 */
@ConsistentCopyVisibility
data class ExternalAppAccount private constructor(
  @get:JsonProperty("platform")
  val platform: String,
  @get:JsonProperty("externalUserId")
  val externalUserId: String,
) {
  fun copySafe(
    platform: String = this.platform,
    externalUserId: String = this.externalUserId,
  ): ExternalAppAccount = copy(platform, externalUserId)

  // externalUserId is not part of the string form
  override fun toString(): String =
    StringBuilder(ExternalAppAccount::class.java.simpleName)
      .append("{")
      .append("platform=" + platform)
      .append("}")
      .toString()

  companion object {
    operator fun invoke(
      platform: String,
      externalUserId: String,
    ): ExternalAppAccount = ExternalAppAccount(platform, externalUserId)

    // Both fields are required non-null Strings here, so JSON missing either key fails to read.
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("platform") platform: String,
      @JsonProperty("externalUserId") externalUserId: String,
    ): ExternalAppAccount = ExternalAppAccount(platform, externalUserId)
  }
}
