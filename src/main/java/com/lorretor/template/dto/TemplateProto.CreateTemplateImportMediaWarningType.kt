package com.lorretor.template.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class CreateTemplateImportMediaWarningType {
  /**
   * PrivateMediaWillPublicify is thrown when a private media is attempted to be used
   * but the template or backing design is public.
   */
  PRIVATE_MEDIA_WILL_PUBLICIFY;

  /**
   * This is a warning, not an error, and it is kept in its own enum with its own code space, so
   * its "A" is unrelated to the "A" codes of the error enums.
   */
  @get:JsonValue
  val value: String
    get() = when(this) {
      PRIVATE_MEDIA_WILL_PUBLICIFY -> "A"
    }

  companion object {
    /**
     * Any code other than "A" throws IllegalArgumentException.
     */
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): CreateTemplateImportMediaWarningType = when(value) {
      "A" -> PRIVATE_MEDIA_WILL_PUBLICIFY

      else -> throw IllegalArgumentException("unknown CreateTemplateImportMediaWarningType value: " +
          value)
    }
  }
}
