package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * mediaUri has no default, so callers must always supply it.
 */
@ConsistentCopyVisibility
data class GetLocalMediaByUriRequest private constructor(
  @get:JsonProperty("A")
  val mediaUri: String,
) {

  fun copySafe(mediaUri: String) = copy(mediaUri = mediaUri)

  companion object {
    operator fun invoke(mediaUri: String): GetLocalMediaByUriRequest =
      GetLocalMediaByUriRequest(mediaUri)

    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A")
      mediaUri: String
    ): GetLocalMediaByUriRequest = GetLocalMediaByUriRequest(mediaUri)
  }
}
