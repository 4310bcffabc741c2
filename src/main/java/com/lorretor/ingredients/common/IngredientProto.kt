/*
 * Defines ContainerType, a one-constant enum that Jackson writes as "B" through the value getter
 * and reads back through fromValue, which throws on any other string.
 */
package com.lorretor.ingredients.common

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

class IngredientProto {
  public enum class ContainerType {
      BRAND_KIT,
      ;

      @get:JsonValue
      public val `value`: String
          get() = when (this) {
              // This when has no else, so a new constant will not compile until it gets a code
              // here.
              BRAND_KIT -> "B"
          }

      public companion object {
          @JvmStatic
          @JsonCreator
          public fun fromValue(`value`: String): IngredientProto.ContainerType = when (value) {
              "B" -> BRAND_KIT
              else -> throw IllegalArgumentException("unknown ContainerType value: $value")
          }
      }
  }
}
