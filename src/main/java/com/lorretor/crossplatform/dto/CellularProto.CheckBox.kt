package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class CheckBox private constructor(
  @get:JsonProperty("A")
  val checked: Boolean,
  /**
  Text placed before the checkbox.
   */
  @get:JsonProperty("C")
  val preText: String?,
  @get:JsonProperty("B")
  val labelTextChunks: List<TextChunk>,
  /**
  Text placed after the checkbox.
   */
  @get:JsonProperty("D")
  val sufText: String?,
) {
  /**
   * Keeps preText and sufText from this instance, so only checked and labelTextChunks can change
   * through this copy.
   */
  fun copySafe(checked: Boolean, labelTextChunks: List<TextChunk>): CheckBox = CheckBox(
    checked,
    preText,
    labelTextChunks,
    sufText
  )

  companion object {
    // Jackson entry point; a missing or null "B" becomes an empty list, so labelTextChunks is
    // never null after decoding.
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A")
      checked: Boolean,
      @JsonProperty("C")
      preText: String?,
      @JsonProperty("B")
      labelTextChunks: List<TextChunk>?,
      @JsonProperty("D")
      sufText: String?
    ): CheckBox = CheckBox(
      checked,
      preText,
      labelTextChunks ?: emptyList(),
      sufText
    )

    // Unlike fromJson, preText and sufText are required non-null here even though the property
    // types allow null.
    operator fun invoke(
      checked: Boolean,
      preText: String,
      labelTextChunks: List<TextChunk> = emptyList(),
      sufText: String
    ): CheckBox = CheckBox(
      checked,
      preText,
      labelTextChunks,
      sufText
    )
  }
}
