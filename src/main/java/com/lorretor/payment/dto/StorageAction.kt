/*
 * Maps each storage choice to a one-letter code for Jackson and back through fromValue. The order
 * matters only in that each code must stay unique across the five constants.
 */
package com.lorretor.payment.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class StorageAction {
  SINGLE_USE,
  STORE_AND_REPLACE_DEFAULT,
  STORE_AS_DEFAULT,
  STORE,
  STORE_AS_BACKUP;

  /**
   * For example, STORE is written as "E", and fromValue("E") returns STORE.
   */
  @JsonValue
  fun getValue(): String = when (this) {
    SINGLE_USE -> "B"
    STORE_AND_REPLACE_DEFAULT -> "C"
    STORE_AS_DEFAULT -> "D"
    STORE -> "E"
    STORE_AS_BACKUP -> "F"
  }

  companion object {
    /**
     * An unknown code throws IllegalArgumentException rather than returning a default action.
     */
    @JvmStatic
    @JsonCreator
    fun fromValue(value: String): StorageAction = when (value) {
      "B" -> SINGLE_USE
      "C" -> STORE_AND_REPLACE_DEFAULT
      "D" -> STORE_AS_DEFAULT
      "E" -> STORE
      "F" -> STORE_AS_BACKUP
      else -> throw IllegalArgumentException("unknown StorageAction value: $value")
    }
  }
}
