/*
 * Pairs a pending login's id with its outcome, where a null result means no SsoLoginResult is
 * attached and invoke defaults to that. The class is shared by SsoLoginResponse and the success
 * case of GetPendingSsoLoginResultResponse, so changing its fields or keys changes both.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class PendingSsoLoginResult private constructor(
  @get:JsonProperty("A")
  val id: String,
  @get:JsonProperty("B")
  val result: SsoLoginResult?
) {
  companion object {
    @JvmStatic
    @JsonCreator
    public fun fromJson(
        @JsonProperty("A") id: String,
        @JsonProperty("B") result: SsoLoginResult?
    ): PendingSsoLoginResult = PendingSsoLoginResult(id, result)

    public operator fun invoke(id: String, result: SsoLoginResult? = null): PendingSsoLoginResult =
        PendingSsoLoginResult(id, result)
  }

  public fun copySafe(id: String = this.id, result: SsoLoginResult? = this.result): PendingSsoLoginResult =
      this.copy(id = id, result = result)
}
