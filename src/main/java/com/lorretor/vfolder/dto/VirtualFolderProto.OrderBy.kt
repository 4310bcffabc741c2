package com.lorretor.vfolder.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `VirtualFolderProto$OrderBy` {
  MODIFIED_ASCENDING,
  MODIFIED_DESCENDING,
  RELEVANCE,
  NAME_ASCENDING,
  NAME_DESCENDING,
  ;

  /**
   * Jackson writes this letter instead of the constant name, so the codes must stay in step with
   * fromValue below.
   */
  @get:JsonValue
  public val `value`: String
    get() = when (this) {
      MODIFIED_ASCENDING -> "B"
      MODIFIED_DESCENDING -> "C"
      RELEVANCE -> "D"
      NAME_ASCENDING -> "E"
      NAME_DESCENDING -> "F"
    }

  public companion object {
    /**
     * Inverse of value; any string other than "B" to "F", including an empty one, throws
     * IllegalArgumentException rather than mapping to a default.
     */
    @JvmStatic
    @JsonCreator
    public fun fromValue(`value`: String): `VirtualFolderProto$OrderBy` = when (value) {
      "B" -> MODIFIED_ASCENDING
      "C" -> MODIFIED_DESCENDING
      "D" -> RELEVANCE
      "E" -> NAME_ASCENDING
      "F" -> NAME_DESCENDING
      else -> throw IllegalArgumentException("unknown OrderBy value: $value")
    }
  }
}
