/*
 * Request body carrying ssoRedirectPath under JSON key "A". Its private constructor means
 * instances come only from fromJson, invoke or copySafe.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class SsoLoginRequest private constructor(
  @get:JsonProperty("A")
  val ssoRedirectPath: String
) {
  companion object {
    @JvmStatic
    @JsonCreator
    public fun fromJson(
        @JsonProperty("A") ssoRedirectPath: String
    ): SsoLoginRequest = SsoLoginRequest(ssoRedirectPath)

    public operator fun invoke(ssoRedirectPath: String): SsoLoginRequest =
        SsoLoginRequest(ssoRedirectPath)
  }

  public fun copySafe(ssoRedirectPath: String = this.ssoRedirectPath): SsoLoginRequest =
      this.copy(ssoRedirectPath = ssoRedirectPath)
}
