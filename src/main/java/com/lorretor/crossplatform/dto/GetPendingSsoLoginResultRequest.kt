/*
 * Request body asking for the state of a pending SSO login identified by requestId, written under
 * JSON key "A". Built only through fromJson, invoke or copySafe because the constructor is
 * private.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class GetPendingSsoLoginResultRequest private constructor(
  @get:JsonProperty("A")
  val requestId: String
) {
  companion object {
    @JvmStatic
    @JsonCreator
    public fun fromJson(
        @JsonProperty("A") requestId: String
    ): GetPendingSsoLoginResultRequest = GetPendingSsoLoginResultRequest(requestId)

    public operator fun invoke(requestId: String): GetPendingSsoLoginResultRequest =
        GetPendingSsoLoginResultRequest(requestId)
  }

  public fun copySafe(requestId: String = this.requestId): GetPendingSsoLoginResultRequest =
      this.copy(requestId = requestId)
}
