/*
 * Request body naming a pending SSO login by requestId, written under JSON key "A". The
 * constructor is private, so instances come only from fromJson, invoke or copySafe.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class CancelPendingSsoLoginRequest private constructor(
  @get:JsonProperty("A")
  val requestId: String
) {
  companion object {
    @JvmStatic
    @JsonCreator
    public fun fromJson(
        @JsonProperty("A") requestId: String
    ): CancelPendingSsoLoginRequest = CancelPendingSsoLoginRequest(requestId)

    /**
     * Lets outside callers write CancelPendingSsoLoginRequest(id) as if calling the private
     * constructor.
     */
    public operator fun invoke(requestId: String): CancelPendingSsoLoginRequest =
        CancelPendingSsoLoginRequest(requestId)
  }

  public fun copySafe(requestId: String = this.requestId): CancelPendingSsoLoginRequest =
      this.copy(requestId = requestId)
}
