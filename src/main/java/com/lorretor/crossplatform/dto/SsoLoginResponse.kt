/*
 * Wraps a PendingSsoLoginResult under JSON key "A". Unlike the lookup response it has no error
 * case, so every outcome, including SsoLoginResultError, travels inside the nested result.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class SsoLoginResponse private constructor(
  @get:JsonProperty("A")
  val result: PendingSsoLoginResult
) {
  companion object {
    @JvmStatic
    @JsonCreator
    public fun fromJson(
        @JsonProperty("A") result: PendingSsoLoginResult
    ): SsoLoginResponse = SsoLoginResponse(result)

    public operator fun invoke(result: PendingSsoLoginResult): SsoLoginResponse =
        SsoLoginResponse(result)
  }

  public fun copySafe(result: PendingSsoLoginResult = this.result): SsoLoginResponse = this.copy(result = result)
}
