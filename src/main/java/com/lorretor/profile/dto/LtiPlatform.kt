package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Serialized as the single-letter code, not the constant name; renaming a constant is safe,
 * changing a code breaks stored or exchanged JSON.
 */
enum class LtiPlatform(@get:JsonValue val value: String) {
  CANVAS("A"),
  SCHOOLOGY("B"),
  MOODLE("C"),
  D2L("D"),
  BLACKBOARD("E"),
  CLASSERA("F"),
  ITSLEARNING("G"),
  LGATE("H"),
  BUZZ("I"),
  QATAR_MOE("J"),
  SYNERGY("K"),
  /**
   * OTHER uses lowercase "d", distinct from D2L's "D"; matching is case-sensitive.
   */
  OTHER("d");

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(`value`: String): LtiPlatform = when(value) {
      "A" -> CANVAS
      "B" -> SCHOOLOGY
      "C" -> MOODLE
      "D" -> D2L
      "E" -> BLACKBOARD
      "F" -> CLASSERA
      "G" -> ITSLEARNING
      "H" -> LGATE
      "I" -> BUZZ
      "J" -> QATAR_MOE
      "K" -> SYNERGY
      "d" -> OTHER
      else -> throw IllegalArgumentException("unknown LtiPlatform value: ${value}")
    }
  }
}
