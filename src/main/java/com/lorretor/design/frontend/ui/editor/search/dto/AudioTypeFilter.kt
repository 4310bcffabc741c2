/*
 * Maps each audio type filter to a one-letter wire code that Jackson writes via the value getter
 * and parses via fromValue. Matching is exact, so "b" or any unknown code throws
 * IllegalArgumentException.
 */
package com.lorretor.design.frontend.ui.editor.search.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

public enum class AudioTypeFilter(
  value: String,
) {
  VOCALS("B"),
  INSTRUMENTAL("C"),
  SFX("D"),
  ;

  @get:JsonValue
  public val `value`: String

  init {
    this.value = value
  }

  public companion object {
    @JvmStatic
    @JsonCreator
    public fun fromValue(`value`: String): AudioTypeFilter = when (value) {
      "B" -> VOCALS
      "C" -> INSTRUMENTAL
      "D" -> SFX
      else -> throw IllegalArgumentException("unknown AudioTypeFilter value: ${value}")
    }
  }
}
