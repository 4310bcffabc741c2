/*
 * Reasons a brand kit creation can fail, serialized by Jackson as a single-letter code.
 */
package com.lorretor.brand.kit.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `BrandkitProto$CreateBrandKitErrorReason` {
  DUPLICATE_NAME,
  ;

  companion object {
    @JsonCreator
    @JvmStatic
    fun fromValue(value: String) = when(value) {
      "B" -> DUPLICATE_NAME
      else -> throw IllegalArgumentException("unknown CreateBrandKitErrorReason value: $value")
    }
  }

  /**
   * This when must be exhaustive, so adding a constant without a code here fails to compile.
   */
  @JsonValue
  fun getValue() = when(this) {
    DUPLICATE_NAME -> "B"
  }
}
