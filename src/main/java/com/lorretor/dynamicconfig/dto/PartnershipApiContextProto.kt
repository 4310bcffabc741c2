/*
 * Gives the partnership API key type the same one-letter JSON encoding as the general API key
 * type, with the getter and factory kept as inverses.
 */
package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

sealed class PartnershipApiContextProto {
  sealed class PartnershipApiContext {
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
          // An unknown or lowercase code throws IllegalArgumentException rather than mapping to a
          // default constant.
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
