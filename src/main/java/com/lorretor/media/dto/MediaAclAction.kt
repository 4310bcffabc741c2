package com.lorretor.media.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class MediaAclAction {
  GET,
  UPDATE_METADATA,
  UPDATE,
  DEACTIVATE,
  MANAGE_ACL,
  REMIX,
  DELETE;

  /**
   * Enum names are never written to JSON; renaming a constant is safe, but changing a letter
   * breaks stored data.
   */
  @get:JsonValue
  val value: String
    get() = when (this) {
      GET -> "B"
      UPDATE_METADATA -> "C"
      UPDATE -> "D"
      DEACTIVATE -> "E"
      MANAGE_ACL -> "F"
      REMIX -> "G"
      DELETE -> "H"
    }

  companion object {
    @JsonCreator
    @JvmStatic
    fun fromValue(value: String): MediaAclAction = when (value) {
      "B" -> GET
      "C" -> UPDATE_METADATA
      "D" -> UPDATE
      "E" -> DEACTIVATE
      "F" -> MANAGE_ACL
      "G" -> REMIX
      "H" -> DELETE

      else -> throw IllegalArgumentException("unknown MediaAclAction value: $value")
    }
  }
}
