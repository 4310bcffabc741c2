package com.lorretor.template.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class CreateTemplateImportFontErrorType {
  /**
   * NonLibraryFont is thrown when a font is attempted to be used
   * that is not in the library. For users this means
   * that either the font does not exist in our library, or
   * there is no font family.
   */
  NON_LIBRARY_FONT,
  /**
   * PremiumFont is thrown when a premium font is used.
   */
  PREMIUM_FONT;

  /**
   * NON_LIBRARY_FONT writes "A" and PREMIUM_FONT writes "B"; swapping them would silently misread
   * stored data instead of failing.
   */
  @get:JsonValue
  val value: String
    get() = when(this) {
      NON_LIBRARY_FONT -> "A"

      PREMIUM_FONT -> "B"
    }

  companion object {
    /**
     * Strict mapping: any other string throws IllegalArgumentException instead of returning null.
     */
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): CreateTemplateImportFontErrorType = when(value) {
      "A" -> NON_LIBRARY_FONT

      "B" -> PREMIUM_FONT

      else -> throw IllegalArgumentException("unknown CreateTemplateImportFontErrorType value: " +
          value)
    }
  }
}
