package com.lorretor.template.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Possible states a Template can have.
 */
enum class Status {
  PENDING,
  /**
   * Document is probably editable.
   */
  IMPORTABLE,
  /**
   * Document is editable and we have a preview media & thumbnail.
   */
  COMPLETED,
  ERROR;

  /**
   * Codes "A" through "D" follow declaration order; "C" always means COMPLETED, whatever order the
   * constants have.
   */
  @get:JsonValue
  val value: String
    get() = when(this) {
      PENDING -> "A"

      IMPORTABLE -> "B"

      COMPLETED -> "C"

      ERROR -> "D"
    }

  companion object {
    /**
     * An unknown status code throws IllegalArgumentException, failing the whole deserialization.
     */
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): Status = when(value) {
      "A" -> PENDING

      "B" -> IMPORTABLE

      "C" -> COMPLETED

      "D" -> ERROR

      else -> throw IllegalArgumentException("unknown Status value: " + value)
    }
  }
}
