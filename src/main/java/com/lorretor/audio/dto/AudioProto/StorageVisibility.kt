package com.lorretor.audio.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Codes begin at "B"; "A" is not accepted by fromValue and throws.
 */
public enum class StorageVisibility {
  STORAGE_VISIBILITY_PRIVATE,

  STORAGE_VISIBILITY_PUBLIC,

  STORAGE_VISIBILITY_UPLOAD;

  /**
   * This code is what JSON carries, so it must match the fromValue mapping.
   */
  public val `value`: String
    @JsonValue
    get() = when (this) {
      STORAGE_VISIBILITY_PRIVATE -> "B"
      STORAGE_VISIBILITY_PUBLIC -> "C"
      STORAGE_VISIBILITY_UPLOAD -> "D"
    }

  public companion object {
    @JvmStatic
    @JsonCreator
    public fun fromValue(`value`: String): StorageVisibility = when (value) {
      "B" -> STORAGE_VISIBILITY_PRIVATE
      "C" -> STORAGE_VISIBILITY_PUBLIC
      "D" -> STORAGE_VISIBILITY_UPLOAD
      else -> throw IllegalArgumentException("unknown StorageVisibility value: $value")
    }
  }
}
