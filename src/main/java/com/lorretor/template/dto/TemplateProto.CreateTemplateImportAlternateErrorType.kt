package com.lorretor.template.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class CreateTemplateImportAlternateErrorType {
  /**
   * There is already an alternate of this type.
   */
  EXISTING_DOCTYPE,
  /**
   * There is already an alternate with the same locale and type.
   */
  EXISTING_LOCALE;

  /**
   * Codes are fixed per constant; adding a constant needs a new unused letter here and the
   * matching case in fromValue, or the two directions disagree.
   */
  @get:JsonValue
  val value: String
    get() = when(this) {
      EXISTING_DOCTYPE -> "A"

      EXISTING_LOCALE -> "B"
    }

  companion object {
    /**
     * An unknown code throws IllegalArgumentException, so a newer error kind from a peer cannot be
     * read by older code.
     */
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): CreateTemplateImportAlternateErrorType = when(value) {
      "A" -> EXISTING_DOCTYPE

      "B" -> EXISTING_LOCALE

      else -> throw IllegalArgumentException("unknown CreateTemplateImportAlternateErrorType value: "
          + value)
    }
  }
}
