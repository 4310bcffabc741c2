/*
 * Maps elbowed line guide directions to one-letter JSON codes: Jackson writes HORIZONTAL as "A"
 * and VERTICAL as "B", and reads them back through fromValue.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `DocumentContentElementProto$ElbowedLineGuideProto$ElbowedLineGuideDirection` {
      HORIZONTAL, 
      VERTICAL;

  @get:JsonValue
  val value: String
    get() = when (this) {
      HORIZONTAL -> "A"
      VERTICAL -> "B"
    }

  companion object {
    /**
     * Any other code, including lowercase "a", throws IllegalArgumentException.
     */
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): `DocumentContentElementProto$ElbowedLineGuideProto$ElbowedLineGuideDirection` =
        when (value) {
          "A" -> HORIZONTAL
          "B" -> VERTICAL
          else -> throw IllegalArgumentException("unknown ElbowedLineGuideDirection value: $value")
        }
  }
}
