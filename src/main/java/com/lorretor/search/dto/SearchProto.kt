package com.lorretor.search.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

class SearchProto {
  /**
   * Serialized as a one-letter code through value; fromValue reverses it, and any other string fails
   * deserialization with IllegalArgumentException.
   */
  enum class AlternateType {
      SIZE,
      LOCALE,
      ALL,
      DISABLED;

      @get:JsonValue
      val value: String
          get() = when (this) {
              // Wire codes must stay in step with fromValue below; renaming a constant keeps its
              // code.
              SIZE -> "A"
              LOCALE -> "B"
              ALL -> "C"
              DISABLED -> "D"
          }

      companion object {
          @JvmStatic
          @JsonCreator
          fun fromValue(value: String): AlternateType = when (value) {
              "A" -> SIZE
              "B" -> LOCALE
              "C" -> ALL
              "D" -> DISABLED
              else -> throw IllegalArgumentException("unknown AlternateType value: $value")
          }
      }
  }

  /**
   * Written to JSON as a one-letter code; fromValue maps it back and rejects unknown strings, so
   * adding a constant needs both mappings.
   */
  enum class Order {
      RELEVANT,
      RECOMMENDED,
      NEWEST,
      PERSONALIZED;

      @get:JsonValue
      val value: String
          get() = when (this) {
              // Changing a code here alone would make serialized values unreadable by fromValue.
              RELEVANT -> "A"
              RECOMMENDED -> "B"
              NEWEST -> "C"
              PERSONALIZED -> "D"
          }

      companion object {
          @JvmStatic
          @JsonCreator
          fun fromValue(value: String): Order = when (value) {
              "A" -> RELEVANT
              "B" -> RECOMMENDED
              "C" -> NEWEST
              "D" -> PERSONALIZED
              else -> throw IllegalArgumentException("unknown Order value: $value")
          }
      }
  }

  /**
   * The client feature a search call is made for. Written from its callers, which name
   * ANDROID_HOME; no wire code is given in the tree, so the constant name is the JSON form.
   */
  enum class ClientFeature {
    ANDROID_HOME,
  }
}
