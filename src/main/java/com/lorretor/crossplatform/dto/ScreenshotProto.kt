/*
 * Holds the Screenshot service's request and status types, with the token read from and written to
 * JSON key "A".
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

public object ScreenshotProto {
  public data class GetScreenshotStatusRequest (
    @get:JsonProperty("A")
    public val token: String,
  ) {
    public companion object {
      /**
       * Lets Jackson build the request from JSON using the same key as the getter.
       */
      @JsonCreator
      @JvmStatic
      public fun create(
        @JsonProperty("A")
        token: String,
      ): GetScreenshotStatusRequest = GetScreenshotStatusRequest(
          token = token,
      )
    }
  }

  public sealed class GetScreenshotStatusResponse {
    public enum class Type {
      PENDING,
      CANCELLED,
      FINISHED,
      ERROR,
    }
  }

  /**
   * Has no fields, so one instance serves every start request.
   */
  public object StartObservingScreenshotRequest
}
