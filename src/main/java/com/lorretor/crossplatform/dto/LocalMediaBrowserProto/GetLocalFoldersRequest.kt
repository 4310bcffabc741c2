package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Each property maps to a one-letter JSON key; reordering or reusing a letter breaks readers of
 * older payloads.
 */
@ConsistentCopyVisibility
data class GetLocalFoldersRequest private constructor(
  @get:JsonProperty("A")
  val supportedMimeTypes: List<String>,
  @get:JsonProperty("B")
  val continuation: String?,
) {

  fun copySafe(supportedMimeTypes: List<String>, continuation: String?) =
    copy(supportedMimeTypes = supportedMimeTypes, continuation = continuation)

  companion object {
    operator fun invoke(
      supportedMimeTypes: List<String> = emptyList(),
      continuation: String? = null,
    ): GetLocalFoldersRequest = GetLocalFoldersRequest(supportedMimeTypes, continuation)

    // An absent or null "A" becomes an empty list, so supportedMimeTypes is never null after
    // parsing. A null continuation passes through unchanged.
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A")
      supportedMimeTypes: List<String>?,
      @JsonProperty("B")
      continuation: String?,
    ): GetLocalFoldersRequest = GetLocalFoldersRequest(
      supportedMimeTypes = supportedMimeTypes ?: emptyList(),
      continuation = continuation,
    )
  }
}
