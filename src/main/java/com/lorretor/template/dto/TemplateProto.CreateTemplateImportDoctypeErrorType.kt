package com.lorretor.template.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class CreateTemplateImportDoctypeErrorType {
  /**
   * The provided doctype is not a reference doctype.
   */
  NON_REFERENCE_DOCTYPE,
  /**
   * The provided reference doctype could not be found.
   */
  NOT_FOUND_REFERENCE_DOCTYPE,
  /**
   * The media does not fit into the default dimensions of the reference doctype.
   */
  NON_DEFAULT_DIMENSIONS,
  /**
   * The reference doctype has the wrong cardinality.
   */
  INVALID_CARDINALITY;

  /**
   * Codes follow declaration order here, but that is not required; the when branches, not the
   * ordinal, define the wire value.
   */
  @get:JsonValue
  val value: String
    get() = when(this) {
      NON_REFERENCE_DOCTYPE -> "A"

      NOT_FOUND_REFERENCE_DOCTYPE -> "B"

      NON_DEFAULT_DIMENSIONS -> "C"

      INVALID_CARDINALITY -> "D"
    }

  companion object {
    /**
     * Mirrors the getter exactly; the two mappings must stay inverses, so value of fromValue of
     * "C" returns "C".
     */
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): CreateTemplateImportDoctypeErrorType = when(value) {
      "A" -> NON_REFERENCE_DOCTYPE

      "B" -> NOT_FOUND_REFERENCE_DOCTYPE

      "C" -> NON_DEFAULT_DIMENSIONS

      "D" -> INVALID_CARDINALITY

      else -> throw IllegalArgumentException("unknown CreateTemplateImportDoctypeErrorType value: " +
          value)
    }
  }
}
