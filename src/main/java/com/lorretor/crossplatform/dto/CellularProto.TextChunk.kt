package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
[TextChunk] contains a text string along with an optional Uri.
 */
data class TextChunk private constructor(
  @get:JsonProperty("A")
  val text: String,
  @get:JsonProperty("B")
  val uri: String?
) {
  /**
   * Only text can change; uri is carried over from this instance.
   */
  fun copySafe(text: String): TextChunk = TextChunk(text, uri)

  companion object {
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A")
      text: String,
      @JsonProperty("B")
      uri: String?
    ): TextChunk = TextChunk(text, uri)

    // Requires a non-null uri, while fromJson accepts a missing or null "B".
    operator fun invoke(text: String, uri: String): TextChunk = TextChunk(text, uri)
  }
}
