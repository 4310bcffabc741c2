/*
 * Serializes the API key type as a one-letter string through Jackson; the getter and the factory
 * are inverses, so both when blocks must change together.
 */
package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

sealed class ApiContextProto {
  sealed class ApiContext {
    enum class KeyType {
      PRODUCTION, DEVELOPMENT;

      @get:JsonValue
      val value: String
        get() {
          return when (this) {
            PRODUCTION -> "A"
            DEVELOPMENT -> "B"
          }
        }

      companion object {
        @JsonCreator
        @JvmStatic
        fun fromValue(value: kotlin.String): KeyType {
          // Matching is exact and case-sensitive; any other string throws, so deserializing it
          // fails.
          return when (value) {
            "A" -> PRODUCTION
            "B" -> DEVELOPMENT
            else -> throw IllegalArgumentException("unknown KeyType value: $value")
          }
        }
      }
    }
  }
}
