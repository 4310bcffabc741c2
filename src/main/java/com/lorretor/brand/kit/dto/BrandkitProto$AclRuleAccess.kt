/*
 * Access levels an access-control rule grants, serialized by Jackson as single-letter codes in
 * both directions.
 */
package com.lorretor.brand.kit.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `BrandkitProto$AclRuleAccess` {
  VIEWER,
  EDITOR,
  NONE,
  ;

  companion object {
    /**
     * Unmapped codes throw IllegalArgumentException; keep each code here matching its getValue
     * branch.
     */
    @JsonCreator
    @JvmStatic
    fun fromValue(value: String) = when(value) {
      "B" -> VIEWER
      "C" -> EDITOR
      "D" -> NONE
      else -> throw IllegalArgumentException("unknown AclRuleAccess value: $value")
    }
  }

  @JsonValue
  fun getValue() = when(this) {
    VIEWER -> "B"
    EDITOR -> "C"
    NONE -> "D"
  }
}
