/*
 * Holds an app store host service name and string entries for prompting a review and for tracking,
 * read from and written to JSON under keys A, B and C. It has the same shape as the chrome
 * capabilities, with a private constructor, a Jackson creator, an invoke builder and copySafe.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

object AppStoreHostServiceProto {
  data class AppStoreCapabilities private constructor(
    @get:JsonProperty("A") val serviceName: String,
    @get:JsonProperty("B") val maybePromptReview: String,
    @get:JsonProperty("C") val track: String?
  ) {
    fun copySafe(
      serviceName: String = this.serviceName,
      maybePromptReview: String = this.maybePromptReview,
      track: String? = this.track
    ): AppStoreCapabilities {
      return copy(
          serviceName = serviceName,
          maybePromptReview = maybePromptReview,
          track = track
      )
    }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") serviceName: String,
        @JsonProperty("B") maybePromptReview: String,
        @JsonProperty("C") track: String?
      ): AppStoreCapabilities = AppStoreCapabilities(serviceName, maybePromptReview, track)

      /**
       * Lets callers write AppStoreCapabilities(name, review) and leave track null.
       */
      operator fun invoke(
        serviceName: String,
        maybePromptReview: String,
        track: String? = null
      ): AppStoreCapabilities = AppStoreCapabilities(serviceName, maybePromptReview, track)
    }
  }
}
