/*
 * Holds a contact-details validation error enum that Jackson reads and writes as short string
 * codes, not constant names.
 */
package com.lorretor.websitehosting.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

class WebsiteDomainProto {

  /**
   * Represents validation errors associated with contact details.
   */
  enum class ContactDetailsValidationError {

    /**
     * Validation failed due to an invalid post code.
     */
    POST_CODE_INVALID,
    ;

    companion object {
      @JsonCreator
      @JvmStatic
      fun fromValue(value: kotlin.String): ContactDetailsValidationError {
        // Any unknown code fails deserialization with IllegalArgumentException rather than
        // yielding null.
        with(value) {
          return when (this) {
            "B" -> POST_CODE_INVALID
            else -> throw IllegalArgumentException("unknown ContactDetailsValidationError value: " +
                value)
          }
        }
      }
    }

    @get:JsonValue
    val value: kotlin.String
      get() = when (this) {
        // Must stay the inverse of fromValue so serialized values read back unchanged.
        POST_CODE_INVALID -> "B"
      }
  }
}
