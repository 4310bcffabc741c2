package com.lorretor.product.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `ProductProto$ProductContractGenerationMode` {
  ALL,
  UNLICENSED,
  NONE;

  /**
   * Codes start at "B" and follow declaration order; fromValue must map each back to the same
   * constant.
   */
  @get:JsonValue
  val value: String
    get() =
        when (this) {
          ALL -> "B"
          UNLICENSED -> "C"
          NONE -> "D"
        }

  /**
   * Unrecognised codes, including empty strings and lowercase letters, throw
   * IllegalArgumentException rather than defaulting to NONE.
   */
  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): `ProductProto$ProductContractGenerationMode` =
        when (value) {
          "B" -> ALL
          "C" -> UNLICENSED
          "D" -> NONE
          else ->
              throw IllegalArgumentException("unknown ProductContractGenerationMode value: $value")
        }
  }
}
