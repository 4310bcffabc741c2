/*
 * Access-control actions, serialized by Jackson as single-letter codes through the getValue and
 * fromValue pair.
 */
package com.lorretor.brand.kit.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `BrandkitProto$AclAction` {
  GET,
  UPDATE,
  ;

  companion object {
    /**
     * Any code besides the two mapped here throws IllegalArgumentException.
     */
    @JsonCreator
    @JvmStatic
    fun fromValue(value: String) = when(value) {
      "B" -> GET
      "C" -> UPDATE
      else -> throw IllegalArgumentException("unknown AclAction value: $value")
    }
  }

  @JsonValue
  fun getValue() = when(this) {
    GET -> "B"
    UPDATE -> "C"
  }
}
