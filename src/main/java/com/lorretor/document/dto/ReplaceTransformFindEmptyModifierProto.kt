/*
 * Maps the four empty-value find modifiers of a replace transform to one-letter JSON codes and
 * back for Jackson.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

public enum class ReplaceTransformFindEmptyModifierProto {
  FIND_EMPTY,
  FIND_EMPTYISH,
  FIND_NOT_EMPTY,
  FIND_NOT_EMPTYISH,
  ;

  /**
   * Each constant's code must stay distinct and match fromValue, or serialized values will not
   * read back.
   */
  @get:JsonValue
  public val `value`: String
    get() = when (this) {
      FIND_EMPTY -> "A"
      FIND_EMPTYISH -> "B"
      FIND_NOT_EMPTY -> "C"
      FIND_NOT_EMPTYISH -> "D"
    }

  public companion object {
    /**
     * Unknown codes throw IllegalArgumentException.
     */
    @JsonCreator
    @JvmStatic
    public fun fromValue(`value`: String): ReplaceTransformFindEmptyModifierProto = when (value) {
      "A" -> FIND_EMPTY
      "B" -> FIND_EMPTYISH
      "C" -> FIND_NOT_EMPTY
      "D" -> FIND_NOT_EMPTYISH
      else ->
          throw IllegalArgumentException("unknown ReplaceTransformFindEmptyModifierProto value: $value")
    }
  }
}
